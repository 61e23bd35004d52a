/*
 * Stand-in for the traceroute screen of the separate WLAN tools module (outside code, not in this
 * code base), which the tools tab's Traceroute tile opens by name (NewToolsFragment). The user
 * types a host and the most hops to try; the page sends the phone's ping with a time-to-live of 1,
 * 2, 3... and lists the router that answered at each hop (or * when none did) until the host
 * itself answers.
 */
package com.h3c.wlan.wifi.activity;

import com.h3c.oasis.other.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracertActivity extends WlanToolActivity {
    private static final Pattern REPLY = Pattern.compile("bytes from ([^ :]+).*time=([0-9.]+) ms");
    private static final Pattern EXCEEDED = Pattern.compile("From ([^ :]+).*Time to live exceeded");
    private String host;
    private int hops;

    @Override
    int title() {
        return R.string.new_common_tool_tracert;
    }

    @Override
    int firstHint() {
        return R.string.wlan_tool_host_hint;
    }

    @Override
    int secondHint() {
        return R.string.wlan_tracert_hops_hint;
    }

    @Override
    String check() {
        host = text(first);
        Integer n = number(text(second), 30);
        if (host.isEmpty()) {
            return getString(R.string.wlan_tool_error_host);
        }
        if (n == null || n < 1 || n > 64) {
            return getString(R.string.wlan_tracert_error_hops);
        }
        hops = n;
        return null;
    }

    @Override
    String run() throws Exception {
        StringBuilder route = new StringBuilder();
        for (int ttl = 1; ttl <= hops; ttl++) {
            String out = exec("ping", "-c", "1", "-W", "1", "-t", String.valueOf(ttl), host);
            Matcher reply = REPLY.matcher(out);
            Matcher exceeded = EXCEEDED.matcher(out);
            if (reply.find()) {
                route.append(getString(R.string.wlan_tracert_hop, ttl, reply.group(1), reply.group(2) + " ms")).append('\n');
                return route + getString(R.string.wlan_tracert_reached, host, ttl);
            }
            if (!out.contains("PING")) {
                // ping could not start: an unknown host, say
                return route + out.trim();
            }
            route.append(getString(R.string.wlan_tracert_hop, ttl, exceeded.find() ? exceeded.group(1) : "*", "")).append('\n');
        }
        return route + getString(R.string.wlan_tracert_not_reached, host, hops);
    }
}
