/*
 * Checks the ARP results for address conflicts and reports the outcome to the activity's handler
 * under code 1010. It pings the range given by the current netmask through pingIpRange, adds the
 * phone's own MAC and IP, then compares the number of entries with the number of distinct values.
 * The message obj is 1 when those counts differ or when the map is null or empty, and 0 otherwise.
 */
package fenbevel.singlepoint;

import android.os.Message;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.wifi.engineerGeology.OasisSinglePointActivity;
import com.h3c.oasis.other.utils.WiFiUtiles;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import fenbevel.jsonbuild.StringBuilderUtil;

/**
 * arp表项检查
 */

public final class ArpCheckTask implements Runnable {
    public final OasisSinglePointActivity activity;

    public ArpCheckTask(OasisSinglePointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String netmask = WiFiUtiles.getInstance().getCurrentNetmask(activity);
        LogUtil.d("SinglePointActivity", "checkStageArp: netmask " + netmask);
        Message msg = new Message();
        msg.what = 1010;
        HashMap<String, String> map = OasisSinglePointActivity.pingIp(activity, netmask);
        HashSet<String> set = new HashSet<>();
        if (map != null && map.size() > 0) {
            LogUtil.d("SinglePointActivity", StringBuilderUtil.create("checkStageArp: mac ").append(OasisSinglePointActivity.getPhoneMacText(activity).getText().toString()).toString());
            LogUtil.d("SinglePointActivity", "checkStageArp: localIp " + OasisSinglePointActivity.getLocalIpText(activity).getText().toString());
            // The phone's own pair is taken from the on-screen texts; if that key is already
            // present, put replaces its value instead of adding an entry.
            map.put(OasisSinglePointActivity.getPhoneMacText(activity).getText().toString(), OasisSinglePointActivity.getLocalIpText(activity).getText().toString());
            for (Map.Entry<String, String> entry : map.entrySet()) {
                LogUtil.d("SinglePointActivity", StringBuilderUtil.create("checkStageArp: value ").append(entry.getValue()).toString());
                LogUtil.d("SinglePointActivity", "checkStageArp: key " + entry.getKey());
                set.add(entry.getValue());
                //不同mac对应相同IP时，IP集合会比表项少
            }
            LogUtil.d("SinglePointActivity", StringBuilderUtil.create("checkStageArp: map = ").append(map.size()).append("   set = ").append(set.size()).toString());
            // Example: {A=x, B=x, C=y} gives a map size of 3 and a set size of 2, so obj is 1;
            // three distinct values would give 0.
            if (map.size() != set.size()) {
                msg.obj = 1;
                activity.handler.sendMessage(msg);
            } else {
                msg.obj = 0;
                activity.handler.sendMessage(msg);
            }
        } else {
            msg.obj = 1;
            activity.handler.sendMessage(msg);
        }
    }
}
