/*
 * Polls network availability on each timer tick. It shows the fragment's reason layout while the
 * network is down and hides it once the network returns. The timer hands its Disposable to cancel,
 * which stores it in the fragment's timerDisposable, so the fragment holds the handle that ends
 * the polling.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import android.view.View;

import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.other.utils.wuwei.RxTimerUtil;

import io.reactivex.disposables.Disposable;

public final class NetworkVisibilityPoller implements RxTimerUtil.IRNext {
    public final MinModeHomeFragment fragment;

    public NetworkVisibilityPoller(MinModeHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doNext(Object number) {
        NetworkUtil.checkNetworkIsAvailable(new OasisObserver() {
            @Override
            public final void onNext(Object o) {
                Boolean isNetworkAvailable = (Boolean)o;
                // Visibility follows only the latest check: a tick that finds the network up hides
                // the layout even if the previous tick showed it.
                if (isNetworkAvailable) {
                    MinModeHomeFragment.getReasonLayout(fragment).setVisibility(View.GONE);
                } else {
                    MinModeHomeFragment.getReasonLayout(fragment).setVisibility(View.VISIBLE);
                }
            }
        }, false);
    }

    @Override
    public final void cancel(Disposable disposable) {
        fragment.timerDisposable = disposable;
    }
}
