/*
 * Runnable that asks WiFiUtiles whether the activity is on Wi-Fi and calls refreshWifiState(false)
 * only then; when not connected it does nothing.
 */
package fenbevel.wificheck;

import com.h3c.oasis.other.activity.fragment.wifi.wifiCheck.WifiCheckRunActivity;
import com.h3c.oasis.other.utils.WiFiUtiles;

public final class CheckWifiConnectedTask implements Runnable {
    public final WifiCheckRunActivity activity;

    public CheckWifiConnectedTask(WifiCheckRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (WiFiUtiles.isConnectWifi(activity)) {
            activity.refreshWifiState(false);
        }
    }
}
