/*
 * Handles the reply to a migration-task request. A success that returns a non-empty task id starts
 * a 3-second polling timer keyed by that id. A non-zero code, an empty id or a failed call is
 * reported as a migration error, with requestTag in the first slot and "dispose error" in the
 * second. A failed call first checks network availability to choose between the server-error text
 * and the network-error text.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import android.text.TextUtils;

import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.NetWorkHttpCode;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.utils.wuwei.RxTimerUtil;

import fenbevel.home2.MinModeTimerCallback;

public final class MigrationTaskObserver extends HttpObserverImpl {
    public final MinModeHomeFragment fragment;
    public final String requestTag;

    public MigrationTaskObserver(MinModeHomeFragment fragment, String requestTag) {
        this.fragment = fragment;
        this.requestTag = requestTag;
    }

    @Override
    public final void onError(Throwable e) {
        NetworkUtil.checkNetworkIsAvailable(new OasisObserver() {
            @Override
            public final void onNext(Object o) {
                Boolean isNetworkAvailable = (Boolean) o;
                // The check answers asynchronously, so the fragment's view may be gone; nothing is
                // shown then.
                if (MinModeHomeFragment.isViewDestroyed(fragment)) {
                    return;
                }

                if (isNetworkAvailable) {
                    fragment.showMigrationError(requestTag, "dispose error",
                        NetWorkHttpCode.errorStr(-1, MinModeHomeFragment.getHostActivity(fragment)));
                } else {
                    fragment.showMigrationError(requestTag, "dispose error", fragment.getString(R.string.oasis_network_error));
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

        String migrationTaskId;
        // 迁移任务申请成功
        if (response.getCode() == 0) {
            // The data is cast to String before the emptiness test. TextUtils.isEmpty also covers
            // null, so a code of 0 with null or "" data ends in the error for code -1.
            migrationTaskId = ((String)response.getData());
            if (response.getData() == null || TextUtils.isEmpty(migrationTaskId)) {
                fragment.showMigrationError(requestTag, "dispose error",
                    NetWorkHttpCode.errorStr(-1, MinModeHomeFragment.getHostActivity(fragment)));
            } else {
                // A timer starts only if none is stored, so a repeated success does not start a
                // second poll. It polls with the returned task id, not with requestTag.
                if (fragment.compositeDisposable == null) {
                    // 启动轮询定时器去检查 迁移任务 状态
                    fragment.compositeDisposable =  RxTimerUtil
                        .interval(3000L, new MinModeTimerCallback(fragment, migrationTaskId));
                }
            }
        }
        // 迁移任务申请失败
        else {
            // Each non-zero code gets its own text; for example, code 5 is passed as 5 to
            // NetWorkHttpCode.errorStr.
            fragment.showMigrationError(requestTag, "dispose error",
                NetWorkHttpCode.errorStr(response.getCode(), MinModeHomeFragment.getHostActivity(fragment)));
        }
    }
}
