/*
 * Replaces the fragment's item list with freshly loaded data and redraws the adapter; on failure
 * it shows a system-error toast. Unlike the other callbacks, it reaches the fragment's itemList
 * and floorRoomAdapter fields directly.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

import java.util.List;

public final class RefreshListCallback extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<List<Object>>{
    
    public final ApPositionBuildingEditFragment fragment;

    public RefreshListCallback(ApPositionBuildingEditFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public final void onOperateSuccess(List<Object> dataList) {
        super.onOperateSuccess(dataList);

        // The list is cleared and refilled in place rather than replaced by a new list.
        fragment.itemList.clear();
        fragment.itemList.addAll(dataList);
        fragment.floorRoomAdapter.notifyDataSetChanged();
        fragment.hideLoadingView();
    }

    @Override
    public final void onOperateFailure() {
        super.onOperateFailure();
        ToastUtil.showToastBottom(R.string.oasis_system_error);
        fragment.hideLoadingView();
    }
}
