/*
 * When run, calls activity.scanForCurrentBssid(false) only if WiFiUtiles reports a Wi-Fi
 * connection; with no connection it does nothing, so no scan is started.
 */
package fenbevel.singlepoint;

import com.h3c.oasis.other.activity.fragment.wifi.engineerGeology.OasisSinglePointActivity;
import com.h3c.oasis.other.utils.WiFiUtiles;

public final class ConnectedWifiCheckRunnable implements Runnable {
    public final OasisSinglePointActivity activity;

    public ConnectedWifiCheckRunnable(OasisSinglePointActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (WiFiUtiles.isConnectWifi(activity)) {
            activity.scanForCurrentBssid(false);
        }
    }
}
