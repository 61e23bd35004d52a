/*
 * Collects Wi-Fi signal samples from an RxJava stream. Each emitted value, whose content is
 * unused, triggers a read of the current connection's RSSI into the shared list. Completion sends
 * the integer mean to the activity handler as message 1002. Errors are ignored, so no average is
 * sent if the source fails.
 */
package com.h3c.oasis.other.activity.fragment.wifi.engineerGeology;

import android.net.wifi.WifiInfo;
import android.os.Message;

import com.h3c.oasis.other.utils.WiFiUtiles;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:监听wifi的rssi强度
 */
class WifiRssiObserver implements Observer {

    public final OasisSinglePointActivity activity;
    public final List wifiRssiList;

    public WifiRssiObserver(OasisSinglePointActivity activity, ArrayList wifiRssiList) {
        this.activity = activity;
        this.wifiRssiList = wifiRssiList;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object value) {
        Long aLong = (Long) value;
        WifiInfo info = WiFiUtiles.getInstance().getCurrentWifiInfo(activity);
        wifiRssiList.add(info.getRssi());
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {
        int mTotal = 0;
        for (Object i : wifiRssiList) {
            int rssi = (int) i;
            mTotal = mTotal + rssi;
        }
        // Integer division truncates toward zero: -60, -61 and -62 sum to -183 and give -61, while
        // -60 and -61 give -121 / 2 = -60.
        int mAverage = mTotal / wifiRssiList.size();
        Message message = new Message();
        message.what = 1002;
        message.obj = mAverage;
        activity.handler.sendMessage(message);
    }
}
