/*
 * Reads the kernel ARP table once on a background thread and emits one LanScanBean for each entry
 * with a complete hardware address. Each bean gets a name from a NetBIOS query, the gateway's host
 * name or the phone model, plus a brand and logo looked up from the MAC. The count field only
 * labels log lines. Reading ends early when the activity sets arpPaused, and onComplete is emitted
 * only if the file was read without an IOException.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_client;

import android.os.Build;
import android.text.TextUtils;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.wuwei.ImageUtils;
import com.h3c.oasis.other.utils.wuwei.ResourceUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;

import fenbevel.findclient.NetBiosNameQuery;

class ArpTableReader implements ObservableOnSubscribe<Object> {

    private static final String TAG = "FindClientScanningActiv";

    public final int count;

    public final FindClientScanningActivity activity;

    public ArpTableReader(FindClientScanningActivity activity, int count) {
        super();
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            // 如果正在暂停种，那么就结束这个线程
            while ((line = reader.readLine()) != null && !activity.arpPaused) {
                LogUtil.d(TAG, "subscribe: time 1   " + count);
                // Splits the line on runs of spaces. In the header line, the fourth field is
                // "type", which fails the MAC pattern below, so the header is never emitted.
                String[] fields = line.split(" +");
                if (fields.length < 4) {
                    continue;
                }
                LogUtil.d(TAG, "subscribe: time 2   " + count);
                String ip = fields[0];

                if (TextUtils.isEmpty(ip)) {
                    continue;
                }

                String mac = fields[3];

                LogUtil.d(TAG, "subscribe: time 3   " + count);
                // The pattern accepts six colon-separated pairs of any characters. Entries whose
                // address is all zeros are skipped as unresolved.
                if (mac.matches("..:..:..:..:..:..") && !mac.equals("00:00:00:00:00:00")) {

                    LogUtil.d(TAG, "subscribe: time 1-1   " + count);
                    InetAddress ipv4 = InetAddress.getByName(ip);
                    LogUtil.d(TAG, "subscribe: time 1-2   " + ipv4.getHostAddress());
                    String hostName;
                    NetBiosNameQuery netBiosNameQuery = new NetBiosNameQuery(ip);
                    try {
                        String queryName = netBiosNameQuery.queryName();
                        // Re-reads the queried name's Windows-1252 bytes as GBK; an empty result,
                        // like a failed query, becomes the unknown-device label.
                        hostName = new String(queryName.getBytes("Windows-1252"), "GBK");
                        if (TextUtils.isEmpty(hostName)) {
                            hostName = activity.getString(R.string.unknown_device);
                        }
                    } catch (IOException e) {
                        hostName = activity.getString(R.string.unknown_device);
                    }
                    LanScanBean bean = new LanScanBean();
                    bean.setBssid(mac);
                    bean.setIp(ip);
                    bean.setName(hostName);
                    // The gateway row is marked 1 and named by InetAddress host name; the phone's
                    // own row is marked 2 with the model name, matching the entry added in
                    // initAreaIp.
                    if (ip.equals(activity.gateway)) {
                        bean.setGateway(1);
                        bean.setName(ipv4.getHostName());
                    }
                    if (ip.equals(activity.localIp)) {
                        bean.setGateway(2);
                        bean.setName(Build.MODEL);
                    }
                    String brand = ResourceUtils.getBrand(activity, mac);
                    if (TextUtils.isEmpty(brand)) {
                        bean.setBrandImage(R.mipmap.app_icon);
                    } else {
                        bean.setBrand(brand);
                        bean.setBrandImage(ImageUtils.getLogo(brand));
                    }
                    LogUtil.d(TAG, "subscribe: time 6   " + count);
                    emitter.onNext(bean);
                }
            }
            reader.close();
            // On IOException onError is emitted instead of onComplete.
            emitter.onComplete();
        } catch (IOException e) {
            LogUtil.d(TAG, "IOException: ");
            e.printStackTrace();
            emitter.tryOnError(e);
        }
    }
}
