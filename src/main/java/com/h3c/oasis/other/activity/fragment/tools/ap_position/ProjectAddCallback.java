/*
 * Applies a newly added project to the list screen. It hides the add form and the empty-state
 * layout, shows the list, inserts the returned project and keeps the list sorted. On failure only
 * a toast is shown and the loading view is hidden, so the add form stays as it was.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import android.view.View;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

import java.util.Collections;

public final class ProjectAddCallback extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<ApPositionProjectBean> {
    public final ApPositionProjectListFragment fragment;

    public ProjectAddCallback(ApPositionProjectListFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public final void onOperateFailure() {
        super.onOperateFailure();
        ToastUtil.showToastBottom(R.string.oasis_add_failure);
        this.fragment.hideLoadingView();
    }

    @Override
    public final void onOperateSuccess(ApPositionProjectBean result) {
        super.onOperateSuccess(result);
        // 如果添加之前项目列表为空，添加后需要显示出来
        ApPositionProjectListFragment.getAddProjectLayout(this.fragment).setVisibility(View.GONE);
        ApPositionProjectListFragment.getNothingLayout(this.fragment).setVisibility(View.GONE);
        ApPositionProjectListFragment.getApPositionListLayout(this.fragment).setVisibility(View.VISIBLE);
        // 保存到本地列表
        ApPositionProjectListFragment.getProjectList(this.fragment).add(result);
        // 排序
        Collections.sort(ApPositionProjectListFragment.getProjectList(this.fragment));
        // 更新列表
        ApPositionProjectListFragment.getAdapter(this.fragment).notifyDataSetChanged();
        // 提示用户添加成功
        ToastUtil.showToastBottom(R.string.oasis_add_success);
        this.fragment.hideLoadingView();
    }
}
