/*
 * Receives the scan result on the main thread, stores it on the fragment, and posts message 1002
 * so scanHandler stops the animation and shows the list. An error posts 1002 with an empty list.
 * Subscription and completion callbacks do nothing.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.os.Bundle;
import android.os.Message;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class ScanResultObserver implements Observer<Object> {
    private final ShopHealthLocationFragment fragment;

    public ScanResultObserver(ShopHealthLocationFragment shopHealthLocationFragment) {
        fragment = shopHealthLocationFragment;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object bean) {
        fragment.areaAps = (List) bean;
        Message message = new Message();
        message.what = 1002;
        Bundle bundle = new Bundle();
        bundle.putSerializable("key", (Serializable) fragment.areaAps);
        message.setData(bundle);
        // Clears any pending scanHandler messages, including a queued 1001, before posting 1002,
        // so the list is shown once and no extra scan starts.
        fragment.scanHandler.removeCallbacksAndMessages(null);
        fragment.scanHandler.sendMessage(message);
    }

    @Override
    public void onError(Throwable e) {
        fragment.areaAps = new ArrayList<>();
        Message message = new Message();
        message.what = 1002;
        Bundle bundle = new Bundle();
        bundle.putSerializable("key", (Serializable) fragment.areaAps);
        message.setData(bundle);
        fragment.scanHandler.removeCallbacksAndMessages(null);
        fragment.scanHandler.sendMessage(message);
    }

    @Override
    public void onComplete() {

    }
}
