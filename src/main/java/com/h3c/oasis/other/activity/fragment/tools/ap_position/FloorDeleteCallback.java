/*
 * Handles the result of deleting a floor in ApPositionBuildingEditFragment. On success it takes
 * one floor, plus the floor's room, non-empty room, position and bound-AP counts, off both the
 * current project and the current building, then hides the floor controls. It next removes the
 * floor's header, rooms and add-room entry from the fragment's item list and notifies the adapter.
 * Unlike the add path, it edits the list in place and runs no new query. On failure it shows a
 * toast and hides the loading view.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import android.view.View;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.AddRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

/**
 * name: FloorDeleteCallback
 * content: 删除楼层回调
 */

public final class FloorDeleteCallback extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<ApPositionFloorBean> {

    public final ApPositionBuildingEditFragment editFragment;

    public FloorDeleteCallback(ApPositionBuildingEditFragment editFragment) {
        // Binds the inner OperateCallback to the edit fragment as its enclosing instance.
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
    public final void onOperateSuccess(ApPositionFloorBean floorBean) {
        super.onOperateSuccess(floorBean);
        ApPositionProjectBean projectBean = ((ApPositionActivity) ApPositionBuildingEditFragment.getHostActivityForName(editFragment))
                .getCurrProjectBean();
        // Five totals are reduced on the project, and the same five on the building. For example,
        // deleting a floor of 6 rooms, 4 of them non-empty, from a project with 30 rooms and 20
        // non-empty leaves 24 and 16.
        projectBean.setFloorCount(projectBean.getFloorCount() - 1);
        projectBean.setTotalRoomCount(projectBean.getTotalRoomCount() - floorBean.getRoomCount());
        projectBean.setNotEmptyRoomCount(projectBean.getNotEmptyRoomCount() - floorBean.getNotEmptyRoomCount());
        projectBean.setTotalPositionCount(projectBean.getTotalPositionCount() - floorBean.getPositionCount());
        projectBean.setBindApPositionCount(projectBean.getBindApPositionCount() - floorBean.getBindApPositionCount());

        ApPositionBuildingEditFragment.getCurrentBuilding(editFragment).setFloorCount(
                ApPositionBuildingEditFragment.getCurrentBuilding(editFragment).getFloorCount() - 1);
        ApPositionBuildingEditFragment.getCurrentBuilding(editFragment).setTotalRoomCount(
                ApPositionBuildingEditFragment.getCurrentBuilding(editFragment).getTotalRoomCount() - floorBean.getRoomCount());
        ApPositionBuildingEditFragment.getCurrentBuilding(editFragment).setNotEmptyRoomCount(
                ApPositionBuildingEditFragment.getCurrentBuilding(editFragment).getNotEmptyRoomCount() - floorBean.getNotEmptyRoomCount());
        ApPositionBuildingEditFragment.getCurrentBuilding(editFragment).setTotalPositionCount(
                ApPositionBuildingEditFragment.getCurrentBuilding(editFragment).getTotalPositionCount() - floorBean.getPositionCount());
        ApPositionBuildingEditFragment.getCurrentBuilding(editFragment).setBindApPositionCount(
                ApPositionBuildingEditFragment.getCurrentBuilding(editFragment).getBindApPositionCount() - floorBean.getBindApPositionCount());
        ApPositionBuildingEditFragment.refreshBuildingInfo(editFragment);
        ApPositionBuildingEditFragment.getBuildingOperateLayout(editFragment).setVisibility(View.GONE);
        ApPositionBuildingEditFragment.getAddOrDeleteFloorLayout(editFragment).setVisibility(View.GONE);

        // 从被删楼层开始移除该楼层及其房间条目
        int currFloorIndex = ApPositionBuildingEditFragment.getItemList(editFragment).indexOf(floorBean);
        Object object;
        int i = currFloorIndex;
        // i advances only when an entry is kept; after a removal, the next entry shifts into index
        // i and is checked without moving. With [F1, room of F1, room of F1, add-room of F1, F2]
        // and F1 deleted, the four F1 entries are removed one by one at index 0, then F2 is
        // reached and the loop stops.
        while (i < ApPositionBuildingEditFragment.getItemList(editFragment).size()) {
            object = ApPositionBuildingEditFragment.getItemList(editFragment).get(i);

            if (object instanceof RoomMapBean) {
                if (((RoomMapBean) object).getRoomBean().getFloorId() == floorBean.getId()) {
                    ApPositionBuildingEditFragment.getItemList(editFragment).remove(object);
                    continue;
                }
            } else if (object instanceof ApPositionFloorBean) {
                if (((ApPositionFloorBean) object).getId() == floorBean.getId()) {
                    ApPositionBuildingEditFragment.getItemList(editFragment).remove(object);
                    continue;
                } else {
                    // A header of a different floor ends the scan, so entries beyond the next
                    // floor are never examined.
                    break;
                }
            } else if (object instanceof AddRoomBean) {
                if (((AddRoomBean) object).getFloorId() == floorBean.getId()) {
                    ApPositionBuildingEditFragment.getItemList(editFragment).remove(object);
                    continue;
                }
            } else {
                continue;
            }

            i++;
        }

        // A single full refresh follows all the removals, since several items may have gone.
        ApPositionBuildingEditFragment.getFloorRoomAdapter(editFragment).notifyDataSetChanged();

        ToastUtil.showToastBottom(R.string.oasis_delete_success);
        editFragment.hideLoadingView();
    }
}
