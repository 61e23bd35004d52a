/*
 * Subscriber of the signal stage started by OasisSinglePointActivity.checkRadio: on each of the 50
 * ticks (100 ms apart) it reads the RSSI of the current connection into the shared list, and when
 * the ticks are done it sends code 1002 with the average signal in dBm as an Integer. A run in
 * which no reading could be taken reports the weakest value the scale knows, -100.
 */
package com.h3c.oasis.other.activity.fragment.wifi.engineerGeology;

import android.net.wifi.WifiInfo;
import android.os.Message;

import com.h3c.oasis.other.utils.WiFiUtiles;

import java.util.ArrayList;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class RadioCheckObserver implements Observer<Long> {

    public final OasisSinglePointActivity activity;
    public final ArrayList<Integer> radios;

    public RadioCheckObserver(OasisSinglePointActivity activity, ArrayList radios) {
        this.activity = activity;
        this.radios = radios;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Long tick) {
        WifiInfo wifiInfo = WiFiUtiles.getInstance().getCurrentWifiInfo(activity);
        if (wifiInfo != null) {
            radios.add(wifiInfo.getRssi());
        }
    }

    @Override
    public void onError(Throwable e) {
        onComplete();
    }

    @Override
    public void onComplete() {
        int average = -100;
        if (!radios.isEmpty()) {
            int sum = 0;
            for (int rssi : radios) {
                sum += rssi;
            }
            average = sum / radios.size();
        }
        Message message = new Message();
        message.what = 1002;
        message.obj = average;
        activity.handler.sendMessage(message);
    }
}
