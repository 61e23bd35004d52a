/*
 * Stand-in for the smart Wi-Fi test screen of the separate WLAN tools module (outside code, not in
 * this code base), which the tools tab's Smart Wi-Fi test tile opens by name (NewToolsFragment).
 * The user types the lowest signal level they accept; the page diagnoses the Wi-Fi the phone is on
 * from WifiManager's data: the network, its signal against that level, the channel and how many
 * heard networks share it, the link speed, and whether the gateway answers the phone's ping.
 */
package com.h3c.wlan.wifi.activity;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.WiFiUtiles;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WiFiDiagnoseReb1Activity extends WlanToolActivity {
    private static final Pattern TIME = Pattern.compile("time=([0-9.]+) ms");
    private int lowest;

    @Override
    int title() {
        return R.string.new_common_tool_wifi_intelligent_test;
    }

    @Override
    int firstHint() {
        return R.string.wlan_diag_signal_hint;
    }

    @Override
    int secondHint() {
        return 0;
    }

    @Override
    String check() {
        Integer n = number(text(first), -70);
        if (n == null || n < -100 || n > 0) {
            return getString(R.string.wlan_diag_error_signal);
        }
        if (!WiFiUtiles.isConnectWifi(this)) {
            return getString(R.string.wlan_diag_not_connected);
        }
        lowest = n;
        return null;
    }

    @Override
    String run() throws Exception {
        WiFiUtiles wifi = WiFiUtiles.getInstance();
        WifiInfo info = wifi.getCurrentWifiInfo(this);
        int channel = WiFiUtiles.getChannelByFrequency(info.getFrequency());
        int sharing = 0;
        for (ScanResult r : wifi.getWifiManager(this).getScanResults()) {
            if (WiFiUtiles.getChannelByFrequency(r.frequency) == channel && !r.BSSID.equalsIgnoreCase(info.getBSSID())) {
                sharing++;
            }
        }
        String gateway = wifi.getCurrentGateway(this);
        StringBuilder out = new StringBuilder(getString(R.string.wlan_diag_info, wifi.getCurrentWifiSSID(this),
                info.getBSSID(), info.getRssi(), channel, info.getFrequency(), wifi.getLinkSpeed(this),
                wifi.getCurrentIp(this), gateway));
        out.append("\n").append(getString(info.getRssi() >= lowest ? R.string.wlan_diag_signal_ok
                : R.string.wlan_diag_signal_weak, info.getRssi(), lowest));
        out.append("\n").append(getString(R.string.wlan_diag_channel, sharing, channel));
        int replies = 0;
        double total = 0;
        for (Matcher m = TIME.matcher(exec("ping", "-c", "3", "-i", "0.2", "-W", "1", gateway)); m.find(); ) {
            replies++;
            total += Double.parseDouble(m.group(1));
        }
        out.append("\n").append(replies > 0 ? getString(R.string.wlan_diag_gateway_ok, gateway, replies, total / replies)
                : getString(R.string.wlan_diag_gateway_fail, gateway));
        return out.toString();
    }
}
