/*
 * Handles the result of editing a room. On success it closes and clears the room form. It then
 * moves the room's existing entry within the fragment's item list so the entry stays sorted under
 * its floor after the change, and gives the entry the returned room data. On failure it only shows
 * a toast and hides the loading view.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import android.view.View;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.AddRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

public final class ModifyRoomCallback extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<ApPositionRoomBean>{

    public final RoomMapBean roomMapBean;
    public final ApPositionBuildingEditFragment fragment;

    public ModifyRoomCallback(ApPositionBuildingEditFragment fragment, RoomMapBean roomMapBean) {
        fragment.super();
        this.fragment = fragment;
        this.roomMapBean = roomMapBean;
    }

    @Override
    public final void onOperateSuccess(ApPositionRoomBean roomBean) {
        super.onOperateSuccess(roomBean);

        ApPositionBuildingEditFragment.getBuildingOperateLayout(fragment).setVisibility(View.GONE);
        ApPositionBuildingEditFragment.getAddOrEditRoomLayout(fragment).setVisibility(View.GONE);
        ApPositionBuildingEditFragment.clearEditRoomFlag(fragment);
        ApPositionBuildingEditFragment.getRoomNameEdit(fragment).setTag(null);
        ApPositionBuildingEditFragment.getRoomNameEdit(fragment).setText("");

        // Find the header of the room's floor, or the list start if there is none
        int index = 0;
        // The search starts just above the room's current entry and stops at the header whose id
        // equals the room's floor id. Headers of other floors above it are passed over.
        for (int i = ApPositionBuildingEditFragment.getItemList(fragment).indexOf(roomMapBean) - 1; i >= 0; i--) {
            Object item = ApPositionBuildingEditFragment.getItemList(fragment).get(i);
            if (!(item instanceof ApPositionFloorBean)) {
                continue;
            }
            if (((ApPositionFloorBean) item).getId() == roomMapBean.getRoomBean().getFloorId()) {
                index = i;
                break;
            }
        }

        // Removal comes after the header search, which needs the entry's old index, and before the
        // insert search, so the entry is never compared with itself. The header index stays valid
        // because only items after it shift.
        ApPositionBuildingEditFragment.getItemList(fragment).remove(roomMapBean);

        // From there, insert before the first larger room or the add-room entry
        int size = ApPositionBuildingEditFragment.getItemList(fragment).size();
        int insertIndex = 0;
        // Example: the header is at 2, rooms A at 3 and D at 4, the add-room entry at 5, and the
        // room is renamed so it sorts as C. From 2 the header is passed, A is not larger and D is,
        // so insertIndex is 4. If no larger room comes before the add-room entry, the room goes
        // just before that entry.
        for (; index < size; index++) {
            Object item = ApPositionBuildingEditFragment.getItemList(fragment).get(index);
            if (item instanceof AddRoomBean) {
                insertIndex = index;
                break;
            } else if (item instanceof RoomMapBean) {
                if (((RoomMapBean) item).getRoomBean().compareTo(roomBean) > 0) {
                    insertIndex = index;
                    break;
                }
            }
        }

        // The same entry object is kept, and only its room data is replaced with the returned
        // bean.
        roomMapBean.setRoomBean(roomBean);
        ApPositionBuildingEditFragment.getItemList(fragment).add(insertIndex, roomMapBean);
        ApPositionBuildingEditFragment.getFloorRoomAdapter(fragment).notifyDataSetChanged();
        ToastUtil.showToastBottom(R.string.oasis_modify_success);
        fragment.hideLoadingView();
    }

    @Override
    public final void onOperateFailure() {
        super.onOperateFailure();
        ToastUtil.showToastBottom(R.string.oasis_modify_failure);
        fragment.hideLoadingView();
    }
}
