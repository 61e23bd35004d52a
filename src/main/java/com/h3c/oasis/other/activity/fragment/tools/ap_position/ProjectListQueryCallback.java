/*
 * Fills the project list screen from a query result. It swaps between the list layout and the
 * empty-state layout depending on whether any projects came back. On request it also swipes open
 * the first row after layout. On failure it empties the list and shows an error toast.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import android.view.View;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;
import com.h3c.oasis.other.ui.SwipeItemLayout;

import java.util.List;

public final class ProjectListQueryCallback extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<List<ApPositionProjectBean>> {
    public final ApPositionProjectListFragment listFragment;
    /**
     * When true, the first row is swiped open once the refreshed list has been laid out.
     */
    public final boolean openFirstItem;

    public ProjectListQueryCallback(ApPositionProjectListFragment listFragment, boolean openFirstItem) {
        listFragment.super();
        this.listFragment = listFragment;
        this.openFirstItem = openFirstItem;
    }

    @Override
    public final void onOperateSuccess(List<ApPositionProjectBean> result) {
        super.onOperateSuccess(result);
        // Clear followed by addAll refills the existing list in place instead of replacing it, so
        // the adapter below is notified about the same list instance.
        ApPositionProjectListFragment.getProjectList(this.listFragment).clear();
        ApPositionProjectListFragment.getProjectList(this.listFragment).addAll(result);
        ApPositionProjectListFragment.getAdapter(this.listFragment).notifyDataSetChanged();
        LogUtil.e("ProjectBeanList", result.toString());
        // Emptiness is checked on the refilled list, so an empty result shows the empty-state
        // layout and hides the list.
        if (ArrayUtil.isEmpty(ApPositionProjectListFragment.getProjectList(this.listFragment))) {
            ApPositionProjectListFragment.getApPositionListLayout(this.listFragment).setVisibility(View.GONE);
            ApPositionProjectListFragment.getNothingLayout(this.listFragment).setVisibility(View.VISIBLE);
        } else {
            ApPositionProjectListFragment.getNothingLayout(this.listFragment).setVisibility(View.GONE);
            ApPositionProjectListFragment.getApPositionListLayout(this.listFragment).setVisibility(View.VISIBLE);
            if (this.openFirstItem) {
                // 拉开第一个
                ApPositionProjectListFragment.getRecyclerView(this.listFragment).post(() -> {
                    try {
                        View viewByPosition = ApPositionProjectListFragment.getRecyclerView(this.listFragment)
                                .getLayoutManager().findViewByPosition(0);
                        // findViewByPosition returns null when row 0 has no view yet, and the
                        // instanceof check then fails, so nothing is opened.
                        if (viewByPosition instanceof SwipeItemLayout) {
                            SwipeItemLayout swipeItemLayout = (SwipeItemLayout) viewByPosition;
                            swipeItemLayout.open();
                            // 打开的控件需要添加到 onTouchListener
                            ApPositionProjectListFragment.getSwipeItemTouchListener(this.listFragment).setCaptureItem(swipeItemLayout);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }
        this.listFragment.hideLoadingView();
    }

    @Override
    public final void onOperateFailure() {
        super.onOperateFailure();
        // 查询失败时，将原先的列表数据清空
        ApPositionProjectListFragment.getProjectList(this.listFragment).clear();
        ApPositionProjectListFragment.getAdapter(this.listFragment).notifyDataSetChanged();
        ToastUtil.showToastBottom(R.string.oasis_system_error);
        this.listFragment.hideLoadingView();
    }
}
