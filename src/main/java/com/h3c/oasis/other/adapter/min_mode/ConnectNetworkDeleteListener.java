/*
 * Handles a click on one saved network entry. If ViewUtil.isClickIllegal lets the click through,
 * it passes its ConnectNetwork to the delete callback held by the given
 * AdapterMinModeScanQRConnectWiFiStart.
 */
package com.h3c.oasis.other.adapter.min_mode;

import android.view.View;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.domain.min_mode.ConnectNetwork;

public final class ConnectNetworkDeleteListener implements View.OnClickListener {

    public final com.h3c.oasis.other.adapter.min_mode.AdapterMinModeScanQRConnectWiFiStart wifiStart;
    public final ConnectNetwork network;

    public ConnectNetworkDeleteListener(com.h3c.oasis.other.adapter.min_mode.AdapterMinModeScanQRConnectWiFiStart WifiStart, ConnectNetwork connectNetwork) {
        wifiStart = WifiStart;
        network = connectNetwork;
    }

    @Override
    public void onClick(View v) {
        // Clicks that ViewUtil.isClickIllegal rejects are dropped, so the delete callback never
        // runs for them.
        if(ViewUtil.isClickIllegal()){
            return;
        }
        wifiStart.itemClickListener.delete(network);
    }
}
