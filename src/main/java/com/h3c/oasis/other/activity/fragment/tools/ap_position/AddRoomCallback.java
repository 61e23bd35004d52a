/*
 * Handles the result of adding a room to a floor. On success it raises the room counts on the
 * floor, the current building and the activity's current project, and refreshes the building
 * header. It then inserts the returned room into the fragment's item list in sorted order and
 * closes and clears the room form. On failure it only shows a toast and hides the loading view.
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

public final class AddRoomCallback extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<RoomMapBean>{

    public final AddRoomBean roomBean;
    public final ApPositionBuildingEditFragment fragment;
    public final ApPositionFloorBean floorBean;

    public AddRoomCallback(ApPositionBuildingEditFragment fragment, ApPositionFloorBean floorBean,
                    AddRoomBean roomBean) {
        // The qualified superclass call makes the fragment the enclosing instance of the inner
        // OperateCallback class, so the callback works on that fragment's state.
        fragment.super();
        this.fragment = fragment;
        this.floorBean = floorBean;
        this.roomBean = roomBean;
    }

    @Override
    public final void onOperateSuccess(RoomMapBean roomMapBean) {
        super.onOperateSuccess(roomMapBean);

        // Each of the three levels (floor, building, project) goes up by exactly one, so their
        // room totals stay in step after an add.
        floorBean.setRoomCount(floorBean.getRoomCount() + 1);
        ApPositionBuildingEditFragment.getCurrentBuilding(fragment).setTotalRoomCount(
                ApPositionBuildingEditFragment.getCurrentBuilding(fragment).getTotalRoomCount() + 1);
        ApPositionProjectBean projectBean = ((ApPositionActivity) ApPositionBuildingEditFragment.getHostActivity(fragment))
                .getCurrProjectBean();
        projectBean.setTotalRoomCount(projectBean.getTotalRoomCount() + 1);

        ApPositionBuildingEditFragment.refreshBuildingInfo(fragment);

        // Walk back from the add-room entry to find where the new room belongs in sorted order
        int position = 0;
        // Example: the header is at 3, rooms A at 4 and C at 5, the add-room entry at 6, and the
        // new room B sorts between them (A < B < C). At 6 the entry is skipped, C is not smaller
        // than B and A is, so position becomes 5 and B lands between A and C. With no smaller room
        // the walk stops at the header and uses header + 1. If it passes index 0 without finding
        // either, position stays 0.
        for (int i = roomBean.getPosition(); i >= 0; i--) {
            Object item = ApPositionBuildingEditFragment.getItemList(fragment).get(i);
            if (item instanceof AddRoomBean) {
                continue;
            } else if (item instanceof ApPositionFloorBean) {
                position = i + 1;
                break;
            } else if (item instanceof RoomMapBean) {
                if (((RoomMapBean) item).getRoomBean().compareTo(roomMapBean.getRoomBean()) < 0) {
                    position = i + 1;
                    break;
                }
            }
        }

        // The new entry copies the add-room entry's delete flag, so it shows in the same delete
        // mode as its neighbours.
        roomMapBean.setDeleteStatus(roomBean.isDelete());
        ApPositionBuildingEditFragment.getItemList(fragment).add(position, roomMapBean);
        ApPositionBuildingEditFragment.getFloorRoomAdapter(fragment).notifyDataSetChanged();

        // The stored position is reset to -1 only after the walk above has used it as its starting
        // point.
        roomBean.setPosition(-1);
        ApPositionBuildingEditFragment.getBuildingOperateLayout(fragment).setVisibility(View.GONE);
        ApPositionBuildingEditFragment.getAddOrEditRoomLayout(fragment).setVisibility(View.GONE);
        ApPositionBuildingEditFragment.clearEditRoomFlag(fragment);
        ApPositionBuildingEditFragment.getRoomNameEdit(fragment).setTag(null);
        ApPositionBuildingEditFragment.getRoomNameEdit(fragment).setText("");
        ToastUtil.showToastBottom(R.string.oasis_add_success);
        fragment.hideLoadingView();
    }

    @Override
    public final void onOperateFailure() {
        super.onOperateFailure();
        ToastUtil.showToastBottom(R.string.oasis_add_failure);
        fragment.hideLoadingView();
    }
}
