/*
 * Starts the AP position query when a room row is tapped, unless isClickIllegalOf reports the
 * click as not allowed. It shows a loading view, marks the fragment's operation as a query, and
 * passes the room id to ApPositionModel.loadRoomPositions. The tapped position and bean go along
 * to RoomMapQueryCallback.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;
import com.h3c.oasis.other.model.database.ApPositionModel;

public final class RoomMapItemClickListener implements OnItemClickListener {
    public final ApPositionProjectFragment fragment;

    public RoomMapItemClickListener(ApPositionProjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClickListener(int position, Object obj) {
        RoomMapBean roomMapBean = (RoomMapBean) obj;
        if (!ApPositionProjectFragment.isClickIllegalOf(this.fragment)) {
            this.fragment.showLoadingView(R.string.oasis_loading);
            // Set before the request starts, so the operation type is already in place when the
            // callback runs.
            this.fragment.operateType = ApPositionBaseFragment.OperateType.OPERATE_QUERY;
            ApPositionModel.loadRoomPositions(roomMapBean.getRoomBean().getId(),
                    new RoomMapQueryCallback(this, position, roomMapBean));
        }
    }
}
