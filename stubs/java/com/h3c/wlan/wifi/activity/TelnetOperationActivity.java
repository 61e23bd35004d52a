/*
 * Stand-in for the telnet screen of the separate WLAN tools module (outside code, not in this code
 * base), which the tools tab's Telnet tile opens by name (NewToolsFragment). The user types a host
 * and a port; the page opens a TCP connection to them and shows whether it was accepted, how long
 * it took and the first line the service sent, or why it failed.
 */
package com.h3c.wlan.wifi.activity;

import com.h3c.oasis.other.R;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class TelnetOperationActivity extends WlanToolActivity {
    private String host;
    private int port;

    @Override
    int title() {
        return R.string.new_common_tool_telnet;
    }

    @Override
    int firstHint() {
        return R.string.wlan_tool_host_hint;
    }

    @Override
    int secondHint() {
        return R.string.wlan_telnet_port_hint;
    }

    @Override
    String check() {
        host = text(first);
        Integer n = number(text(second), 23);
        if (host.isEmpty()) {
            return getString(R.string.wlan_tool_error_host);
        }
        if (n == null || n < 1 || n > 65535) {
            return getString(R.string.wlan_telnet_error_port);
        }
        port = n;
        return null;
    }

    @Override
    String run() {
        long begin = System.currentTimeMillis();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 5000);
            String open = getString(R.string.wlan_telnet_open, host, port, System.currentTimeMillis() - begin);
            // a service that greets first (telnet, SSH, SMTP) says so within a second
            socket.setSoTimeout(1000);
            byte[] buf = new byte[256];
            try {
                InputStream in = socket.getInputStream();
                int n = in.read(buf);
                if (n > 0) {
                    open += "\n" + getString(R.string.wlan_telnet_banner, new String(buf, 0, n).trim());
                }
            } catch (SocketTimeoutException e) {
                // the service waits for the client to speak first
            }
            return open;
        } catch (Exception e) {
            return getString(R.string.wlan_telnet_failed, host, port, String.valueOf(e.getMessage()));
        }
    }
}
