/*
 * Confirm button of the delete-area notice: deletes the page's area.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.view.View;

final class DeleteAreaConfirmListener implements View.OnClickListener {
    private final ShopHealthManageRegionMapFragment fragment;

    DeleteAreaConfirmListener(ShopHealthManageRegionMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ShopHealthManageRegionMapFragment.deleteRoomName(fragment);
    }
}
