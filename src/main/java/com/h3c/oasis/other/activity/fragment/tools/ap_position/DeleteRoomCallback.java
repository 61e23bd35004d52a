/*
 * Handles the result of deleting one room. On success it takes the room's position and bound-AP
 * counts off the floor, the current building and the activity's current project, and lowers each
 * level's room count by one. It then refreshes the building header and drops the room's entry from
 * the item list. On failure it shows a toast and hides the loading view.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

public final class DeleteRoomCallback extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<RoomMapBean>{

    /**
     * The floor the deleted room sits on; its counters are adjusted directly on success.
     */
    public final ApPositionFloorBean floorBean;
    public final ApPositionBuildingEditFragment fragment;

    public DeleteRoomCallback(ApPositionBuildingEditFragment fragment, ApPositionFloorBean floorBean) {
        fragment.super();
        this.fragment = fragment;
        this.floorBean = floorBean;
    }

    @Override
    public final void onOperateSuccess(RoomMapBean roomMapBean) {
        super.onOperateSuccess(roomMapBean);

        ApPositionRoomBean roomBean = roomMapBean.getRoomBean();
        int roomPositionCount = roomBean.getPositionCount();
        int saveBindApPositionCount = roomBean.getBindApPositionCount();
        // A room counts as non-empty only when it has at least one position, so the non-empty
        // counts drop by 1 or 0. Example: a room with 3 positions, 1 of them bound, lowers each
        // level's position count by 3, bound count by 1, room count by 1 and non-empty count by 1.
        // A room with 0 positions leaves the non-empty counts unchanged.
        int value = roomPositionCount > 0 ? 1 : 0;

        floorBean.setPositionCount(floorBean.getPositionCount() - roomPositionCount);
        floorBean.setBindApPositionCount(floorBean.getBindApPositionCount() - saveBindApPositionCount);
        floorBean.setRoomCount(floorBean.getRoomCount() - 1);
        floorBean.setNotEmptyRoomCount(floorBean.getNotEmptyRoomCount() - value);

        ApPositionBuildingEditFragment.getCurrentBuilding(fragment).setTotalPositionCount(
                ApPositionBuildingEditFragment.getCurrentBuilding(fragment).getTotalPositionCount() -
                roomPositionCount);
        ApPositionBuildingEditFragment.getCurrentBuilding(fragment).setBindApPositionCount(
                ApPositionBuildingEditFragment.getCurrentBuilding(fragment).getBindApPositionCount() -
                saveBindApPositionCount);
        ApPositionBuildingEditFragment.getCurrentBuilding(fragment).setTotalRoomCount(
                ApPositionBuildingEditFragment.getCurrentBuilding(fragment).getTotalRoomCount() - 1);
        ApPositionBuildingEditFragment.getCurrentBuilding(fragment).setNotEmptyRoomCount(
                ApPositionBuildingEditFragment.getCurrentBuilding(fragment).getNotEmptyRoomCount() - value);

        ApPositionProjectBean projectBean = ((ApPositionActivity) ApPositionBuildingEditFragment
                .getHostActivityForDelete(fragment)).getCurrProjectBean();
        projectBean.setTotalPositionCount(projectBean.getTotalPositionCount() - roomPositionCount);
        projectBean.setBindApPositionCount(projectBean.getBindApPositionCount() - saveBindApPositionCount);
        projectBean.setTotalRoomCount(projectBean.getTotalRoomCount() - 1);
        projectBean.setNotEmptyRoomCount(projectBean.getNotEmptyRoomCount() - value);

        // The header is redrawn from the updated counters. The entry is then taken out with
        // List.remove(Object), which drops the first element equal to it.
        ApPositionBuildingEditFragment.refreshBuildingInfo(fragment);
        ApPositionBuildingEditFragment.getItemList(fragment).remove(roomMapBean);
        ApPositionBuildingEditFragment.getFloorRoomAdapter(fragment).notifyDataSetChanged();

        ToastUtil.showToastBottom(R.string.oasis_delete_success);
        fragment.hideLoadingView();
    }

    @Override
    public final void onOperateFailure() {
        super.onOperateFailure();
        ToastUtil.showToastBottom(R.string.oasis_delete_failure);
        fragment.hideLoadingView();
    }
}
