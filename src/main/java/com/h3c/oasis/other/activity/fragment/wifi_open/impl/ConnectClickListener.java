/*
 * Tap handler that asks the fragment held by the given bridge to hide its web layout, whatever
 * view was tapped.
 */
package com.h3c.oasis.other.activity.fragment.wifi_open.impl;

import android.view.View;

public final class ConnectClickListener implements View.OnClickListener {

    public final ConnectWifiFragment.WebJsBridge bridge;

    public ConnectClickListener(ConnectWifiFragment.WebJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void onClick(View v) {
        bridge.fragment.hideWebLayout();
    }
}
