package fenbevel.wificheck;

import android.os.Message;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.wifi.wifiCheck.WifiCheckRunActivity;
import com.h3c.oasis.other.utils.WiFiUtiles;

import java.net.SocketException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import fenbevel.jsonbuild.StringBuilderUtil;

/**
 * Checks the ARP table for addresses claimed by more than one hardware address and reports to the
 * activity's handler as message 1010. Obj is 1 when a duplicate is found or no table is available,
 * and 0 when every entry's address is distinct.
 */
public final class ArpCheckTask implements Runnable {
    public final WifiCheckRunActivity activity;

    public ArpCheckTask(WifiCheckRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String ip = WiFiUtiles.getInstance().getCurrentNetmask(activity);
        LogUtil.d(" WifiCheckRunActivity", "checkStageArp: ip " + ip);
        Message message = new Message();
        message.what = 1010;
        // Entries map a MAC (key) to an IP (value); a null or empty result skips straight to
        // reporting 1.
        HashMap<String, String> map = WifiCheckRunActivity.getArpMap(activity, ip);
        HashSet<String> set = new HashSet<>();
        if (map != null && map.size() > 0) {
            try {
                LogUtil.d(" WifiCheckRunActivity", "checkStageArp: mac " + WiFiUtiles.getMacAddress());
                LogUtil.d(" WifiCheckRunActivity", "checkStageArp: localIp " + WifiCheckRunActivity.getLocalIpView(activity).getText().toString());
                // Adds this device's own MAC with the IP shown in the local IP view; if reading
                // the MAC throws, the table is checked without it.
                map.put(WiFiUtiles.getMacAddress(), WifiCheckRunActivity.getLocalIpView(activity).getText().toString());
            } catch (SocketException e) {
                e.printStackTrace();
            }
            for (Map.Entry<String, String> entry : map.entrySet()) {
                LogUtil.d(" WifiCheckRunActivity", StringBuilderUtil.newBuilder("checkStageArp: value ").append(entry.getValue()).toString());
                LogUtil.d(" WifiCheckRunActivity", "checkStageArp: key " + entry.getKey());
                set.add(entry.getValue());
            }
            LogUtil.d(" WifiCheckRunActivity", StringBuilderUtil.newBuilder("checkStageArp: map = ").append(map.size()).append("   set = ").append(set.size()).toString());

            // Collecting the values in a set collapses repeated IPs: {A→.5, B→.5} has map size 2
            // but set size 1, so obj becomes 1.
            if (map.size() != set.size()) {
                message.obj = 1;
                activity.handler.sendMessage(message);
            } else {
                message.obj = 0;
                activity.handler.sendMessage(message);
            }
        } else {
            // A missing or empty table is reported the same as a conflict, with obj 1.
            message.obj = 1;
            activity.handler.sendMessage(message);
        }
    }
}
