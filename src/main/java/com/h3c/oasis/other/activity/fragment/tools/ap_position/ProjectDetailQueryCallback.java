/*
 * Handles the result of the project detail query for the project screen. On success it copies six
 * statistics onto the host's current project bean, then asks the fragment to load the project's
 * buildings. On failure it clears the building and room lists and the building selection, so no
 * stale data from an earlier project stays on screen.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

public final class ProjectDetailQueryCallback extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<ApPositionProjectBean> {
    public final ApPositionProjectFragment fragment;

    public ProjectDetailQueryCallback(ApPositionProjectFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public final void onOperateFailure() {
        super.onOperateFailure();
        // 加载失败时，将原先的数据清空
        ApPositionProjectFragment.buildingListOf(this.fragment).clear();
        ApPositionProjectFragment.assignSelectedBuilding(this.fragment, null);
        // Clears the building both in the fragment's selection and on the host activity, so
        // neither one keeps the old value.
        ApPositionProjectFragment.hostActivityOnReset(this.fragment).setCurrBuildingBean(null);
        ApPositionProjectFragment.buildingAdapterOf(this.fragment).notifyDataSetChanged();

        ApPositionProjectFragment.roomListOf(this.fragment).clear();
        ApPositionProjectFragment.roomAdapterOf(this.fragment).notifyDataSetChanged();

        ToastUtil.showToastBottom(R.string.oasis_system_error);
        this.fragment.hideLoadingView();
    }

    @Override
    public final void onOperateSuccess(ApPositionProjectBean result) {
        super.onOperateSuccess(result);
        // 更新统计信息
        ApPositionProjectBean currProjectBean = ApPositionProjectFragment.hostActivityForStats(this.fragment).getCurrProjectBean();
        currProjectBean.setBuildingCount(result.getBuildingCount());
        currProjectBean.setFloorCount(result.getFloorCount());
        currProjectBean.setTotalRoomCount(result.getTotalRoomCount());
        currProjectBean.setNotEmptyRoomCount(result.getNotEmptyRoomCount());
        currProjectBean.setTotalPositionCount(result.getTotalPositionCount());
        currProjectBean.setBindApPositionCount(result.getBindApPositionCount());
        // Buildings are loaded only after the counts are updated.
        this.fragment.loadProjectBuildings();
        this.fragment.hideLoadingView();
    }
}
