/*
 * Samples the current Wi-Fi RSSI once per tick into a list owned by the caller. When the tick
 * stream completes, it averages the samples and posts the average to the test activity's handler
 * as message 1002.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance;

import android.net.wifi.WifiInfo;
import android.os.Message;

import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.other.utils.WiFiUtiles;

import java.util.ArrayList;
import java.util.List;

class RssiSampleObserver extends OasisObserver<Long> {
        public final List<Integer> rssiSamples;
        public final WirelessAcceptanceTestActivity mActivity;
        public RssiSampleObserver(WirelessAcceptanceTestActivity mActivity, ArrayList<Integer> rssiSamples) {
            this.mActivity = mActivity;
            this.rssiSamples = rssiSamples;
        }
        @Override
        public void onNext(Long tick) {
            WifiInfo currentWifiInfo = WiFiUtiles.getInstance().getCurrentWifiInfo(mActivity);
            rssiSamples.add(currentWifiInfo.getRssi());
        }
        @Override
        public void onComplete() {
            int rssi = 0;
            for (int i : rssiSamples) {
                rssi += i;
            }
            // Integer division truncates toward zero: samples -60 and -63 sum to -123, and -123 /
            // 2 gives -61.
            int average = rssi / rssiSamples.size();
            Message msg = new Message();
            msg.what = 1002;
            msg.obj = average;
            mActivity.handler.sendMessage(msg);
        }
    }
