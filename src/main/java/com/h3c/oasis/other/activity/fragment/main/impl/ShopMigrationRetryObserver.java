/*
 * Handles the reply to a shop-migration retry request. A non-zero code or a failed call becomes a
 * migration error on the fragment. A failed call first checks network availability, so the message
 * can tell a lost connection from a server failure. A success starts a 3-second polling timer that
 * checks the migration's outcome, stored in the fragment's compositeDisposable, which the other
 * migration observers also read and set.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.NetWorkHttpCode;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.utils.wuwei.RxTimerUtil;

import fenbevel.home2.MinModeTimerCallback;

public final class ShopMigrationRetryObserver extends HttpObserverImpl {
    public final MinModeHomeFragment fragment;
    public final String requestTag;

    public ShopMigrationRetryObserver(MinModeHomeFragment fragment, String requestTag) {
        this.fragment = fragment;
        this.requestTag = requestTag;
    }

    @Override
    public final void onError(Throwable e) {
        NetworkUtil.checkNetworkIsAvailable(new OasisObserver() {
            @Override
            public final void onNext(Object o) {
                Boolean isNetworkAvailable = (Boolean) o;
                // The network check answers asynchronously, so the fragment's view may be gone by
                // then; return without touching it.
                if (MinModeHomeFragment.isViewDestroyed(fragment)) {
                    return;
                }

                if (isNetworkAvailable) {
                    // The network is up, so the failure is reported with the generic text for code
                    // -1. requestTag goes in the second argument slot here, with the first slot
                    // empty.
                    fragment.showMigrationError("", requestTag, NetWorkHttpCode.errorStr(-1, MinModeHomeFragment.getHostActivity(fragment)));
                } else {
                    fragment.showMigrationError("", requestTag, fragment.getString(R.string.oasis_network_error));
                }
            }
        });
    }

    @Override
    public final void onNext(Object o) {
        BaseJsonResponse response = (BaseJsonResponse) o;
        if (MinModeHomeFragment.isViewDestroyed(fragment)) {
            return;
        }

        // 迁移失败
        if (response.getCode() != 0) {
            fragment.showMigrationError("", requestTag, NetWorkHttpCode.errorStr(response.getCode(), MinModeHomeFragment.getHostActivity(fragment)));
        } else {
            // 启动轮询去检查 迁移 是否 失败
            if (fragment.compositeDisposable == null) {
                // A timer starts only when none is stored, so a repeated success does not start a
                // second poll. The callback polls with this requestTag, which is the shop uuid
                // when ShopMigrationListObserver creates this observer.
                fragment.compositeDisposable = RxTimerUtil.interval(3000L, new MinModeTimerCallback(fragment, requestTag));
            }
        }
    }
}
