/*
 * Sorts scanned APs stronger than -85 dBm into per-channel buckets for the band that contains the
 * given channel, leaving out the AP whose MAC equals mac. It then posts the buckets, together with
 * the channel, to activity.handler as message 1003 inside a WifiCheckRunChannelListBean.
 */
package fenbevel.singlepoint;

import android.os.Message;

import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.WifiCheckRunChannelListBean;
import com.h3c.oasis.other.activity.fragment.wifi.engineerGeology.OasisSinglePointActivity;
import com.h3c.oasis.other.utils.WiFiUtiles;

import java.util.ArrayList;
import java.util.List;

public final class ChannelScanRunnable implements Runnable {
    public final OasisSinglePointActivity activity;
    public final int channel;
    public final String mac;

    public ChannelScanRunnable(OasisSinglePointActivity activity, int channel, String mac) {
        this.activity = activity;
        this.channel = channel;
        this.mac = mac;
    }

    @SuppressWarnings("pmd:GodClass")
    @Override
    public final void run() {
        /*信道干扰*/
        List<List<AreaApBean>> wifiCheckChannelLists = new ArrayList<>();
        List<AreaApBean> wifiCheckChannelList;

        List<AreaApBean> info = WiFiUtiles.getInstance().getScanResult(activity);
        //判断info是否满足条件
        for (int i = 0; i < info.size(); i++) {
            AreaApBean areaApBean = info.get(i);
            //过滤信号强度小于-85的信号
            if (areaApBean.getDbm() > -85) {
                // Band below 14: 13 buckets with index = channel - 1, e.g. channel 6 goes to index
                // 5. Only one of the three band branches can match, because channel is fixed for
                // the whole run.
                if (Integer.parseInt(areaApBean.getChannel()) < 14 && channel < 14) {
                    // Buckets are created the first time an AP falls in the band, even if that AP
                    // is later skipped for matching mac.
                    if (wifiCheckChannelLists.isEmpty()) {
                        //第一次
                        for (int j = 0; j < 13; j++) {
                            wifiCheckChannelList = new ArrayList<>();
                            wifiCheckChannelLists.add(wifiCheckChannelList);
                        }
                    }
                    // getChannel is parsed on each use; a non-numeric channel string makes
                    // parseInt throw NumberFormatException out of run.
                    int index = Integer.parseInt(areaApBean.getChannel()) - 1;
                    // The AP with the given mac is not counted in any bucket.
                    if (!mac.equals(areaApBean.getMac())) {
                        List<AreaApBean> tempList = wifiCheckChannelLists.get(index);
                        tempList.add(areaApBean);
                    }
                } else if (35 < channel && channel < 65 && 35 < Integer.parseInt(areaApBean.getChannel()) && Integer.parseInt(areaApBean.getChannel()) < 65) {
                    if (wifiCheckChannelLists.isEmpty()) {
                        //第一次
                        for (int j = 0; j < 8; j++) {
                            wifiCheckChannelList = new ArrayList<>();
                            wifiCheckChannelLists.add(wifiCheckChannelList);
                        }
                    }
                    int index = (Integer.parseInt(areaApBean.getChannel()) - 36) / 4;
                    if (!mac.equals(areaApBean.getMac())) {
                        List<AreaApBean> tempList = wifiCheckChannelLists.get(index);
                        tempList.add(areaApBean);
                    }
                } else if (148 < channel && channel < 166 && 148 < Integer.parseInt(areaApBean.getChannel()) && Integer.parseInt(areaApBean.getChannel()) < 166) {
                    if (wifiCheckChannelLists.isEmpty()) {
                        //第一次
                        for (int j = 0; j < 5; j++) {
                            wifiCheckChannelList = new ArrayList<>();
                            wifiCheckChannelLists.add(wifiCheckChannelList);
                        }
                    }
                    int index = (Integer.parseInt(areaApBean.getChannel()) - 149) / 4;
                    if (!mac.equals(areaApBean.getMac())) {
                        List<AreaApBean> tempList = wifiCheckChannelLists.get(index);
                        tempList.add(areaApBean);
                    }
                }
            }
        }

        WifiCheckRunChannelListBean wifiCheckRunChannelListBean = new WifiCheckRunChannelListBean();
        wifiCheckRunChannelListBean.setChannel(channel);
        wifiCheckRunChannelListBean.setWifiCheckChannelList(wifiCheckChannelLists);
        Message message = new Message();
        // activity.handler receives the bean under what 1003.
        message.what = 1003;
        message.obj = wifiCheckRunChannelListBean;
        activity.handler.sendMessage(message);
    }
}
