/*
 * Callbacks for Wi-Fi disabling, disconnecting and connecting.
 */
package com.h3c.oasis.other.activity.fragment.tools.roamTest;

public interface WifiChangedListener {

    void onWifiDisabling();

    void onWifiDisconnected();

    void onWifiConnected();
}
