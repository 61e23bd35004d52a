/*
 * Applies an edited project's result to the list screen. It ends editing, hides the add form, and
 * copies name, pinyin name, description and edit time from the result onto the bean held as
 * current. It then re-sorts the list and clears the current bean. On failure a toast is shown and
 * the editing state is left as it was.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import android.view.View;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

import java.util.Collections;

public final class ProjectModifyCallback extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<ApPositionProjectBean> {
    public final ApPositionProjectListFragment fragment;

    public ProjectModifyCallback(ApPositionProjectListFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }


    @Override
    public final void onOperateFailure() {
        super.onOperateFailure();
        ToastUtil.showToastBottom(R.string.oasis_modify_failure);
        this.fragment.hideLoadingView();
    }

    @Override
    public final void onOperateSuccess(ApPositionProjectBean result) {
        super.onOperateSuccess(result);
        ApPositionProjectListFragment.resetEditing(this.fragment);
        // 隐藏添加界面
        ApPositionProjectListFragment.getAddProjectLayout(this.fragment).setVisibility(View.GONE);
        // 更新当前编辑项目信息
        ApPositionProjectListFragment.getCurrentProjectBean(this.fragment).setProjectName(result.getProjectName());
        ApPositionProjectListFragment.getCurrentProjectBean(this.fragment).setPinYinName(result.getPinYinName());
        ApPositionProjectListFragment.getCurrentProjectBean(this.fragment).setProjectDesc(result.getProjectDesc());
        ApPositionProjectListFragment.getCurrentProjectBean(this.fragment).setLastEditTime(result.getLastEditTime());
        // 排序
        Collections.sort(ApPositionProjectListFragment.getProjectList(this.fragment));
        ApPositionProjectListFragment.getAdapter(this.fragment).notifyDataSetChanged();
        // Must come after the setters above, since they reach the bean through
        // getCurrentProjectBean.
        ApPositionProjectListFragment.clearCurrentProjectBean(this.fragment);
        ToastUtil.showToastBottom(R.string.oasis_modify_success);
        this.fragment.hideLoadingView();
    }
}
