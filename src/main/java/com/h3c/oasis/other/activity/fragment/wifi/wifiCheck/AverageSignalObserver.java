/*
 * Samples the current Wi-Fi RSSI once per item from an RxJava stream and, when the stream
 * completes, sends the average to the activity's handler as message 1002. The emitted Long values
 * only pace the sampling; each item adds one reading to the shared list.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wifiCheck;

import android.net.wifi.WifiInfo;
import android.os.Message;

import com.h3c.oasis.other.utils.WiFiUtiles;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

class AverageSignalObserver implements Observer {
    public final WifiCheckRunActivity activity;
    public final List rssiList;

    public AverageSignalObserver(WifiCheckRunActivity wifiCheckRunActivity, ArrayList rssiList) {
        this.activity = wifiCheckRunActivity;
        this.rssiList = rssiList;
    }

    @Override
    public final void onComplete() {
        int rssiAverage = 0;
        for (Integer mRssi : (List<Integer>) rssiList) {
            rssiAverage += mRssi;
        }
        // Integer division truncates toward zero: samples -50 and -51 sum to -101 and average to
        // -50. The list size is the divisor, so at least one sample must exist.
        rssiAverage = rssiAverage / rssiList.size();
        Message message = new Message();
        message.what = 1002;
        message.obj = rssiAverage;
        activity.handler.sendMessage(message);
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(Object o) {
        Long mNum = (Long) o;
        WifiInfo wifiInfo = WiFiUtiles.getInstance().getCurrentWifiInfo(activity);
        int currentSingalStrength = wifiInfo.getRssi();
        //赋值
        rssiList.add(currentSingalStrength);
    }

    @Override
    public final void onError(Throwable e) {
    }
}
