/*
 * Handles the result of adding a floor in ApPositionBuildingEditFragment. On success it raises the
 * floor and room totals of both the host's current project and the current building. It then
 * refreshes the building info, hides the floor controls and queries the current building again. On
 * failure it shows a toast and hides the loading view.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import android.view.View;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

/**
 * name: FloorAddCallback
 * content: 添加楼层回调
 */

public final class FloorAddCallback extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<ApPositionFloorBean> {

    public final ApPositionBuildingEditFragment editFragment;

    public FloorAddCallback(ApPositionBuildingEditFragment editFragment) {
        // Binds the inner OperateCallback to the edit fragment as its enclosing instance.
        editFragment.super();
        this.editFragment = editFragment;
    }

    @Override
    public final void onOperateFailure() {
        super.onOperateFailure();
        ToastUtil.showToastBottom(R.string.oasis_add_failure);

        editFragment.hideLoadingView();
    }

    @Override
    public final void onOperateSuccess(ApPositionFloorBean floorBean) {
        super.onOperateSuccess(floorBean);

        ApPositionProjectBean projectBean = ((ApPositionActivity) ApPositionBuildingEditFragment.getHostActivityForRoom(editFragment))
                .getCurrProjectBean();
        // Only the floor and room totals grow. For example, a building with 5 floors and 40 rooms
        // that gains a floor of 8 rooms becomes 6 floors and 48 rooms, and the project rises by
        // the same 1 and 8.
        projectBean.setFloorCount(projectBean.getFloorCount() + 1);
        projectBean.setTotalRoomCount(projectBean.getTotalRoomCount() + floorBean.getRoomCount());

        ApPositionBuildingBean currentBuilding = ApPositionBuildingEditFragment.getCurrentBuilding(editFragment);
        currentBuilding.setFloorCount(ApPositionBuildingEditFragment.getCurrentBuilding(editFragment).getFloorCount() + 1);
        ApPositionBuildingEditFragment.getCurrentBuilding(editFragment).setTotalRoomCount(
                ApPositionBuildingEditFragment.getCurrentBuilding(editFragment).getTotalRoomCount() + floorBean.getRoomCount());
        ApPositionBuildingEditFragment.refreshBuildingInfo(editFragment);
        ApPositionBuildingEditFragment.getBuildingOperateLayout(editFragment).setVisibility(View.GONE);
        ApPositionBuildingEditFragment.getAddOrDeleteFloorLayout(editFragment).setVisibility(View.GONE);

        ToastUtil.showToastBottom(R.string.oasis_add_success);
        editFragment.hideLoadingView();

        // The item list is not touched here; the building is queried again after the counters
        // change locally.
        ApPositionBuildingEditFragment.queryCurrentBuilding(editFragment);
    }
}
