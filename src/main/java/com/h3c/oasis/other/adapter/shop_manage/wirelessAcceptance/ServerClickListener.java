/*
 * Sends a tap on a server row to the adapter's Onclick.click with the Server captured when that
 * row was bound.
 */
package com.h3c.oasis.other.adapter.shop_manage.wirelessAcceptance;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.bean.Server;

public final class ServerClickListener implements View.OnClickListener {
    public final AdapterWirelessAcceptanceServerList adapter;
    public final Server server;

    public ServerClickListener(AdapterWirelessAcceptanceServerList adapter, Server server) {
        this.adapter = adapter;
        this.server = server;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.click(server);
    }
}
