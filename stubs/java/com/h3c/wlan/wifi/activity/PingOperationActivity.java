/*
 * Stand-in for the ping screen of the separate WLAN tools module (outside code, not in this code
 * base), which the tools tab's Ping tile opens by name (NewToolsFragment). The user types a host
 * and how many pings to send; the phone's ping program sends them, and the page shows how many
 * were answered, the loss and the average round trip, with ping's own lines below.
 */
package com.h3c.wlan.wifi.activity;

import com.h3c.oasis.other.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PingOperationActivity extends WlanToolActivity {
    private static final Pattern TIME = Pattern.compile("time=([0-9.]+) ms");
    private String host;
    private int count;

    @Override
    int title() {
        return R.string.new_common_tool_ping;
    }

    @Override
    int firstHint() {
        return R.string.wlan_tool_host_hint;
    }

    @Override
    int secondHint() {
        return R.string.wlan_ping_count_hint;
    }

    @Override
    String check() {
        host = text(first);
        Integer n = number(text(second), 4);
        if (host.isEmpty()) {
            return getString(R.string.wlan_tool_error_host);
        }
        if (n == null || n < 1 || n > 100) {
            return getString(R.string.wlan_ping_error_count);
        }
        count = n;
        return null;
    }

    @Override
    String run() throws Exception {
        String out = exec("ping", "-c", String.valueOf(count), "-i", "0.2", "-W", "2", host);
        int replies = 0;
        double total = 0;
        for (Matcher m = TIME.matcher(out); m.find(); ) {
            replies++;
            total += Double.parseDouble(m.group(1));
        }
        String summary = getString(R.string.wlan_ping_result, replies, count, host, (count - replies) * 100 / count);
        if (replies > 0) {
            summary += "\n" + getString(R.string.wlan_ping_average, total / replies);
        }
        return summary + "\n\n" + out.trim();
    }
}
