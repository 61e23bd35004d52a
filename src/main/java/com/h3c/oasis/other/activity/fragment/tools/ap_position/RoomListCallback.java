/*
 * Puts the result of a room query into the fragment's room grid. On success, roomList is replaced
 * with the returned items, and roomMaps must not be null because addAll would throw. On failure
 * the grid is emptied and an error toast is shown. Both paths hide the loader after the base class
 * resets operateType.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

import java.util.List;

public final class RoomListCallback
        extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<List<Object>> {
    public final ApPositionProjectFragment fragment;

    public RoomListCallback(ApPositionProjectFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public final void onOperateSuccess(List<Object> roomMaps) {
        super.onOperateSuccess(roomMaps);
        this.fragment.roomList.clear();
        this.fragment.roomList.addAll(roomMaps);
        this.fragment.roomAdapter.notifyDataSetChanged();
        this.fragment.hideLoadingView();
    }

    @Override
    public final void onOperateFailure() {
        super.onOperateFailure();
        this.fragment.roomList.clear();
        this.fragment.roomAdapter.notifyDataSetChanged();
        ToastUtil.showToastBottom(R.string.oasis_system_error);
        this.fragment.hideLoadingView();
    }
}
