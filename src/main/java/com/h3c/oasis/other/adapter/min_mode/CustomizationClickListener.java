/*
 * Forwards a tap on a card's customization button to OnItemClick.customization for that network,
 * dropping taps that ViewUtil.isClickIllegal rejects. The adapter's callback is read at tap time.
 */
package com.h3c.oasis.other.adapter.min_mode;

import android.view.View;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.domain.min_mode.ConnectNetwork;

public final class CustomizationClickListener implements View.OnClickListener {
    public final AdapterMinModeScanQRConnectWiFiStart adapterMinModeScanQRConnectWiFiStart;
    public final ConnectNetwork mModel;

    public CustomizationClickListener(AdapterMinModeScanQRConnectWiFiStart adapterMinModeScanQRConnectWiFiStart, ConnectNetwork mModel) {
        this.adapterMinModeScanQRConnectWiFiStart = adapterMinModeScanQRConnectWiFiStart;
        this.mModel = mModel;
    }

    @Override
    public final void onClick(View v) {
        if (ViewUtil.isClickIllegal()){
            return;
        }
        adapterMinModeScanQRConnectWiFiStart.itemClickListener.customization(mModel);
    }
}
