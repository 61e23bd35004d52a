/*
 * Applies a successful project delete to the list screen. It removes the returned project, and
 * shows the empty-state layout when none remain. On failure it only shows a toast.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import android.view.View;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

public final class ProjectDeleteCallback extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<ApPositionProjectBean> {
    public final ApPositionProjectListFragment fragment;

    public ProjectDeleteCallback(ApPositionProjectListFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }


    @Override
    public final void onOperateFailure() {
        super.onOperateFailure();
        ToastUtil.showToastBottom(R.string.oasis_delete_failure);
        this.fragment.hideLoadingView();
    }

    @Override
    public final void onOperateSuccess(ApPositionProjectBean result) {
        super.onOperateSuccess(result);
        // remove relies on equals and drops the first matching element. If no element equals the
        // result, the list stays unchanged.
        ApPositionProjectListFragment.getProjectList(this.fragment).remove(result);
        // 如果删除后项目为空了，显示空界面
        if (ArrayUtil.isEmpty(ApPositionProjectListFragment.getProjectList(this.fragment))) {
            // When the list is not empty, layout visibility is left as it was.
            ApPositionProjectListFragment.getNothingLayout(this.fragment).setVisibility(View.VISIBLE);
            ApPositionProjectListFragment.getApPositionListLayout(this.fragment).setVisibility(View.GONE);
        }
        ApPositionProjectListFragment.getAdapter(this.fragment).notifyDataSetChanged();
        // Here the loading view is hidden before the success toast, the reverse of the other
        // callbacks.
        this.fragment.hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_delete_success);
    }
}
