/*
 * HTTP observer that only logs each emitted item at debug level after casting it to
 * BaseJsonResponse; any other item type makes the cast throw.
 */
package com.h3c.oasis.other.activity.fragment.user.impl;

import android.util.Log;

import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

public final class LoggingObserver<T> extends HttpObserverImpl<T> {
    @Override
    public void onNext(T t) {
        BaseJsonResponse response = (BaseJsonResponse)t;
        Log.d("TAG", "onNext: " + response);
    }
}
