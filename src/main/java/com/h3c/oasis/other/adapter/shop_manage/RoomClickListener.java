/*
 * Click on a region card: hands the card's room to the adapter's Onclick listener, if one is set.
 */
package com.h3c.oasis.other.adapter.shop_manage;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.shop_manage.bean.Room;

final class RoomClickListener implements View.OnClickListener {
    private final AdapterRegionAp adapter;
    private final Room room;

    RoomClickListener(AdapterRegionAp adapter, Room room) {
        this.adapter = adapter;
        this.room = room;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onClick(room);
        }
    }
}
