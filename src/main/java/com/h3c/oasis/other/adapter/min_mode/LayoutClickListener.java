/*
 * Handles a tap anywhere on a connect card by calling the same OnItemClick.customization as the
 * customization button, after the ViewUtil.isClickIllegal check. The callback is looked up on the
 * adapter when the card is tapped.
 */
package com.h3c.oasis.other.adapter.min_mode;

import android.view.View;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.domain.min_mode.ConnectNetwork;

public final class LayoutClickListener implements View.OnClickListener {
    public final AdapterMinModeScanQRConnectWiFiStart adapterMinModeScanQRConnectWiFiStart;
    public final ConnectNetwork mModel;

    public LayoutClickListener(AdapterMinModeScanQRConnectWiFiStart adapterMinModeScanQRConnectWiFiStart, ConnectNetwork mModel) {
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
