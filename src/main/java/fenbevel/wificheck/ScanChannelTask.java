package fenbevel.wificheck;

import android.os.Message;

import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.WifiCheckRunChannelListBean;
import com.h3c.oasis.other.activity.fragment.wifi.wifiCheck.WifiCheckRunActivity;
import com.h3c.oasis.other.utils.WiFiUtiles;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups the scanned access points by channel within the band that the given channel belongs to,
 * leaving out the entry whose MAC equals mac. It then sends the channel and the per-channel lists
 * to the activity's handler as message 1003. If the channel falls in no handled band, or no
 * matching AP is seen, the list stays empty.
 */
public final class ScanChannelTask implements Runnable {
    public final WifiCheckRunActivity activity;
    public final int channel;
    public final String mac;

    public ScanChannelTask(WifiCheckRunActivity activity, int channel, String mac) {
        this.activity = activity;
        this.channel = channel;
        this.mac = mac;
    }

    @Override
    public void run() {
        List<AreaApBean> scanResult = WiFiUtiles.getInstance().getScanResult(activity);
        List<List<AreaApBean>> wifiCheckChannelList = new ArrayList<>();
        for (AreaApBean areaApBean : scanResult) {
            // Channels must parse as integers; a non-numeric value throws here and no message is
            // sent.
            int apChannel = Integer.parseInt(areaApBean.getChannel());
            // 2.4 GHz band: 13 lists, one per channel, created on the first match, with channel 6
            // going to index 5.
            if (apChannel < 14 && channel < 14) {
                if (wifiCheckChannelList.size() == 0) {
                    // 初始化
                    for (int i = 0; i < 13; i++) {
                        wifiCheckChannelList.add(new ArrayList<AreaApBean>());
                    }
                }
                if (!mac.equals(areaApBean.getMac())) {
                    wifiCheckChannelList.get(apChannel - 1).add(areaApBean);
                }

            } else if (35 < channel && channel < 65) {
                if (35 < apChannel && apChannel < 65) {
                    if (wifiCheckChannelList.size() == 0) {
                        // 初始化
                        for (int i = 0; i < 8; i++) {
                            wifiCheckChannelList.add(new ArrayList<AreaApBean>());
                        }
                    }
                    if (!mac.equals(areaApBean.getMac())) {
                        // Channels step by 4 from 36, so 36 goes to index 0, 52 to 4 and 64 to 7
                        // of the 8 lists.
                        wifiCheckChannelList.get((apChannel - 36) / 4).add(areaApBean);
                    }
                }
            } else if (148 < channel && channel < 166) {
                if (148 < apChannel && apChannel < 166) {
                    if (wifiCheckChannelList.size() == 0) {
                        // 初始化
                        for (int i = 0; i < 5; i++) {
                            wifiCheckChannelList.add(new ArrayList<AreaApBean>());
                        }
                    }
                    if (!mac.equals(areaApBean.getMac())) {
                        // Channels step by 4 from 149, so 149 maps to index 0 and 165 to index 4
                        // of the 5 lists.
                        wifiCheckChannelList.get((apChannel - 149) / 4).add(areaApBean);
                    }
                }
            }
        }
        // The requested channel travels with the lists so the receiver knows which band the lists
        // describe.
        WifiCheckRunChannelListBean checkChannelListBean = new WifiCheckRunChannelListBean();
        checkChannelListBean.setChannel(channel);
        checkChannelListBean.setWifiCheckChannelList(wifiCheckChannelList);

        Message message = new Message();
        message.what = 1003;
        message.obj = checkChannelListBean;
        activity.handler.sendMessage(message);
    }
}
