/*
 * Handles the result of deleting a building from ApPositionBuildingEditFragment. On success it
 * subtracts the deleted building's totals from the host activity's current project and removes the
 * current building from the fragment's list. It then clears the selection and the floor and room
 * items, hides the operation controls, and queries the buildings again. On failure it only shows a
 * toast and hides the loading view.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import android.view.View;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

/**
 * name: BuildingDeleteCallback
 * content: 删除楼栋回调
 */

public final class BuildingDeleteCallback extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<ApPositionBuildingBean> {

    /**
     * The fragment this callback updates; it is also the enclosing instance given to
     * OperateCallback.
     */
    public final ApPositionBuildingEditFragment editFragment;

    public BuildingDeleteCallback(ApPositionBuildingEditFragment editFragment) {
        // OperateCallback is an inner class of ApPositionBaseFragment, so the edit fragment is
        // supplied as its enclosing instance.
        editFragment.super();
        this.editFragment = editFragment;
    }

    @Override
    public final void onOperateFailure() {
        super.onOperateFailure();
        ToastUtil.showToastBottom(R.string.oasis_delete_failure);

        editFragment.hideLoadingView();
    }

    @Override
    public final void onOperateSuccess(ApPositionBuildingBean buildingBean) {
        super.onOperateSuccess(buildingBean);
        // Each project total drops by the deleted building's share. For example, a project with 3
        // buildings and 12 floors that loses a 5-floor building ends with 2 buildings and 7
        // floors.
        ApPositionProjectBean projectBean = ((ApPositionActivity) ApPositionBuildingEditFragment.getHostActivity(editFragment))
                .getCurrProjectBean();
        projectBean.setBuildingCount(projectBean.getBuildingCount() - 1);
        projectBean.setFloorCount(projectBean.getFloorCount() - buildingBean.getFloorCount());
        projectBean.setTotalRoomCount(projectBean.getTotalRoomCount() - buildingBean.getTotalRoomCount());
        projectBean.setNotEmptyRoomCount(projectBean.getNotEmptyRoomCount() - buildingBean.getNotEmptyRoomCount());
        projectBean.setTotalPositionCount(projectBean.getTotalPositionCount() - buildingBean.getTotalPositionCount());
        projectBean.setBindApPositionCount(projectBean.getBindApPositionCount() - buildingBean.getBindApPositionCount());
        // Removes the fragment's current building rather than the callback argument, so this must
        // run before the current building is set to null just below.
        ApPositionBuildingEditFragment.getBuildingList(editFragment)
                .remove(ApPositionBuildingEditFragment.getCurrentBuilding(editFragment));

        // 重置当前楼栋
        ApPositionBuildingEditFragment.setCurrentBuilding(editFragment, null);
        ApPositionBuildingEditFragment.refreshBuildingInfo(editFragment);
        ApPositionBuildingEditFragment.getItemList(editFragment).clear();
        ApPositionBuildingEditFragment.getFloorRoomAdapter(editFragment).notifyDataSetChanged();

        ApPositionBuildingEditFragment.getOperateImage(editFragment).setVisibility(View.GONE);
        ApPositionBuildingEditFragment.getBuildingListLayout(editFragment).setVisibility(View.GONE);

        ToastUtil.showToastBottom(R.string.oasis_delete_success);
        editFragment.hideLoadingView();

        // A fresh building query runs after the local cleanup.
        ApPositionBuildingEditFragment.queryBuildings(editFragment);
    }
}
