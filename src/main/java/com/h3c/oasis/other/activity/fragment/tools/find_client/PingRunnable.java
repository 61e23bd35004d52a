/*
 * Worker loop run on a scan thread. It pulls finished ping processes from
 * FindClientScanningActivity, reads each one's output, and reports every address back through
 * onPingResult with this worker's position. A host that answered gets a LanScanBean named from a
 * NetBIOS query, or from reverse DNS for the gateway; a silent host or the local device is
 * reported as null. The loop ends only once the activity's stopped flag is set.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_client;

import android.os.Build;
import android.text.TextUtils;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;

import fenbevel.findclient.NetBiosNameQuery;

/**
 *
 * Description：
 *          扫描ping 进程
 */
public final class PingRunnable implements Runnable {

    public final FindClientScanningActivity activity;
    public final int position;

    public PingRunnable(FindClientScanningActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {

        String content;

        while (true) {

            // Checked before every poll, so setting stopped ends the worker once the process it is
            // handling is done.
            if (activity.stopped && activity.pingCount >= position || activity.stopped) {
                return;
            }

            FindClientScanningActivity.ProcessBean process = FindClientScanningActivity.exchangeProcess(activity, null);

            // No process is queued yet, so the worker sleeps 30 ms and then polls again instead of
            // spinning.
            if (process == null) {
                try {
                    Thread.sleep(30);
                } catch (Exception e) {
                }
            } else {

                String ipAddress = process.getIpAddress();
                Process p = process.getProcess();
                content = "";

                try {
                    InputStream input = p.getInputStream();
                    BufferedReader in = new BufferedReader(new InputStreamReader(input));
                    String line;
                    // Lines are joined with no separator. Reading ends when the ping process
                    // closes its output, and a read error keeps whatever text was collected so
                    // far.
                    while ((line = in.readLine()) != null) {
                        content += line;
                    }
                } catch (Exception e) {
                } finally {
                    try {
                        p.getInputStream().close();
                        p.getOutputStream().close();
                        p.getErrorStream().close();
                    } catch (IOException e) {
                    }
                    p.destroy();
                }

                LogUtil.e("FindClientScanningActiv", "ping: content = " + content);

                // A host counts as reachable only when the output reports two replies received;
                // any other result is reported as null.
                if (content.contains("2 received")) {

                    LanScanBean lanScanBean = new LanScanBean();
                    lanScanBean.setIp(ipAddress);
                    lanScanBean.setBssid(activity.getString(R.string.oasis_unknow_mac_by_10));
                    lanScanBean.setBrand(activity.getString(R.string.oasis_unknow_brand));
                    lanScanBean.setBrandImage(R.mipmap.app_icon);

                    String name;
                    try {
                        String tmpName = (new NetBiosNameQuery(ipAddress)).queryName();
                        // The queried name is re-encoded as Windows-1252 bytes and decoded as GBK.
                        // An empty result or an IOException falls back to the unknown-device
                        // label.
                        name = new String(tmpName.getBytes("Windows-1252"), "GBK");
                        if (TextUtils.isEmpty(name)) {
                            name = activity.getString(R.string.unknown_device);
                        }
                    } catch (IOException e) {
                        name = activity.getString(R.string.unknown_device);
                    }
                    lanScanBean.setName(name);

                    if (ipAddress.equals(activity.gateway)) {
                        lanScanBean.setGateway(1);
                        try {
                            // For the gateway, the NetBIOS name is replaced by the host name from
                            // InetAddress; if that lookup fails, the NetBIOS name stays.
                            lanScanBean.setName(InetAddress.getByName(ipAddress).getHostName());
                        } catch (UnknownHostException e) {
                        }
                        FindClientScanningActivity.onArpProgress(activity, lanScanBean, position);
                    } else if (ipAddress.equals(activity.localIp)) {
                        lanScanBean.setGateway(2);
                        lanScanBean.setName(Build.MODEL);
                        // the own device is reported without a bean
                        FindClientScanningActivity.onArpProgress(activity, null, position);
                    } else {
                        FindClientScanningActivity.onArpProgress(activity, lanScanBean, position);
                    }

                } else {
                    FindClientScanningActivity.onArpProgress(activity, null, position);
                }

            }
        }

    }

}
