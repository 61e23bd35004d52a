/*
 * Forwards a tap on a card's download button to the adapter's OnItemClick.download with the
 * network and its share layout. Taps that ViewUtil.isClickIllegal rejects are dropped first. The
 * callback is read from the adapter at tap time, so it must already be set.
 */
package com.h3c.oasis.other.adapter.min_mode;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.domain.min_mode.ConnectNetwork;

public final class DownloadClickListener implements View.OnClickListener {
    public final AdapterMinModeScanQRConnectWiFiStart adapterMinModeScanQRConnectWiFiStart;
    public final ConnectNetwork mModel;
    public final ConstraintLayout shareLayout;

    public DownloadClickListener(AdapterMinModeScanQRConnectWiFiStart adapterMinModeScanQRConnectWiFiStart, ConnectNetwork mModel, ConstraintLayout shareLayout) {
        this.adapterMinModeScanQRConnectWiFiStart = adapterMinModeScanQRConnectWiFiStart;
        this.mModel = mModel;
        this.shareLayout = shareLayout;
    }

    @Override
    public final void onClick(View v) {
        if (ViewUtil.isClickIllegal()){
            return;
        }
        adapterMinModeScanQRConnectWiFiStart.itemClickListener.download(mModel, shareLayout);
    }
}
