/*
 * Receives the result of the setPowerLevel write started by RoamingSmartVersionObserver,
 * and reaches the fragment through that observer. It turns the outcome into a setResult code: 0
 * when the response code is 0, -1 for any other code or for an error while the network is up, and
 * -2 for an unknown host or no network.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

import java.net.UnknownHostException;

@SuppressWarnings("unused")
public final class RoamingSmartSaveObserver extends HttpObserverImpl {
    /**
     * Kept only to reach its fragment field.
     */
    public final RoamingSmartVersionObserver observer;

    public RoamingSmartSaveObserver(RoamingSmartVersionObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onError(final Throwable throwable) {
        // Checks the destroyed flag before probing the network. Unlike
        // RoamingSmartVersionObserver, it does not call super.onError first.
        if (MinModeRoamingOptimizeSmartFragment.isDestroyedOnPowerLevelError(this.observer.fragment)) {
            return;
        }
        // The result is chosen only after NetworkUtil reports, as a Boolean, whether the network
        // is available.
        NetworkUtil.checkNetworkIsAvailable(new OasisObserver() {
            @Override
            public void onNext(Object o) {
                if ((Boolean) o) {
                    //连接异常
                    if (throwable instanceof UnknownHostException) {
                        MinModeRoamingOptimizeSmartFragment.setResult(RoamingSmartSaveObserver.this.observer.fragment, -2);
                    } else {
                        MinModeRoamingOptimizeSmartFragment.setResult(RoamingSmartSaveObserver.this.observer.fragment, -1);
                    }
                } else {
                    MinModeRoamingOptimizeSmartFragment.setResult(RoamingSmartSaveObserver.this.observer.fragment, -2);
                }
            }
        });
    }

    @Override
    public void onNext(Object o) {
        // The cast assumes a BaseJsonResponse, and only its code is read.
        BaseResponse commonResponseBaseJsonResponse = (BaseJsonResponse) o;
        if (!MinModeRoamingOptimizeSmartFragment.isDestroyedOnPowerLevel(this.observer.fragment)) {
            if (commonResponseBaseJsonResponse.getCode() == 0) {
                MinModeRoamingOptimizeSmartFragment.setResult(this.observer.fragment, 0);
            } else {
                MinModeRoamingOptimizeSmartFragment.setResult(this.observer.fragment, -1);
            }
        }
    }
}
