/*
 * Handles the result of a floor delete. On success it zeroes the floor's position, bound-AP, room
 * and non-empty-room counters and subtracts their old values from the current building and the
 * activity's current project. It then refreshes the building header and removes that floor's room
 * entries from the item list. The floor entry itself stays in the list. On failure it shows a
 * toast and hides the loading view.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.AddRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

public final class DeleteFloorCallback extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<ApPositionFloorBean>{

    public final ApPositionBuildingEditFragment fragment;
    /**
     * Index in the item list where the scan for this floor's rooms starts.
     */
    public final int position;

    public DeleteFloorCallback(ApPositionBuildingEditFragment fragment, int position) {
        fragment.super();
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onOperateSuccess(ApPositionFloorBean floorBean) {
        super.onOperateSuccess(floorBean);

        // The four counters are saved before they are zeroed, because the building and project
        // totals below are reduced by these saved amounts. Example: a floor with 5 rooms, 3 of
        // them non-empty, lowers the building and project room totals by 5 and their non-empty
        // totals by 3.
        int savePositionCount = floorBean.getPositionCount();
        int saveBindApPositionCount = floorBean.getBindApPositionCount();
        int saveRoomCount = floorBean.getRoomCount();
        int saveNotEmptyRoomCount = floorBean.getNotEmptyRoomCount();
        floorBean.setPositionCount(0);
        floorBean.setBindApPositionCount(0);
        floorBean.setRoomCount(0);
        floorBean.setNotEmptyRoomCount(0);

        ApPositionBuildingEditFragment.getCurrentBuilding(fragment).setTotalPositionCount(
                ApPositionBuildingEditFragment.getCurrentBuilding(fragment).getTotalPositionCount() -
                savePositionCount);
        ApPositionBuildingEditFragment.getCurrentBuilding(fragment).setBindApPositionCount(
                ApPositionBuildingEditFragment.getCurrentBuilding(fragment).getBindApPositionCount() -
                saveBindApPositionCount);
        ApPositionBuildingEditFragment.getCurrentBuilding(fragment).setTotalRoomCount(
                ApPositionBuildingEditFragment.getCurrentBuilding(fragment).getTotalRoomCount() - saveRoomCount);
        ApPositionBuildingEditFragment.getCurrentBuilding(fragment).setNotEmptyRoomCount(
                ApPositionBuildingEditFragment.getCurrentBuilding(fragment).getNotEmptyRoomCount() -
                saveNotEmptyRoomCount);

        ApPositionProjectBean projectBean = ((ApPositionActivity) ApPositionBuildingEditFragment
                .getHostActivityForAdd(fragment)).getCurrProjectBean();
        projectBean.setTotalPositionCount(projectBean.getTotalPositionCount() - savePositionCount);
        projectBean.setBindApPositionCount(projectBean.getBindApPositionCount() - saveBindApPositionCount);
        projectBean.setTotalRoomCount(projectBean.getTotalRoomCount() - saveRoomCount);
        projectBean.setNotEmptyRoomCount(projectBean.getNotEmptyRoomCount() - saveNotEmptyRoomCount);

        ApPositionBuildingEditFragment.refreshBuildingInfo(fragment);

        // Remove the floor's rooms up to its add-room entry
        for (int i = position; i < ApPositionBuildingEditFragment.getItemList(fragment).size(); i++) {
            Object item = ApPositionBuildingEditFragment.getItemList(fragment).get(i);
            if (item instanceof AddRoomBean) {
                break;
            } else if (item instanceof RoomMapBean) {
                if (((RoomMapBean) item).getRoomBean().getFloorId() == floorBean.getId()) {
                    ApPositionBuildingEditFragment.getItemList(fragment).remove(item);
                    i--;
                }
            }
        }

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
