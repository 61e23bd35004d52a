/*
 * Handles the shop list fetched before a migration retry. It finds the shop whose name equals the
 * fragment's handoverUserName and sends a retry request for that shop's uuid, passing the reply to
 * ShopMigrationRetryObserver. A non-zero code, an empty list or a failed call becomes a migration
 * error with requestTag in the first slot. A failed call first checks network availability to
 * choose between the server-error text and the network-error text.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.NetWorkHttpCode;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.ShopMigration;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;

import java.util.List;

public final class ShopMigrationListObserver extends HttpObserverImpl {
    public final MinModeHomeFragment fragment;
    public final String requestTag;

    public ShopMigrationListObserver(MinModeHomeFragment fragment, String requestTag) {
        this.fragment = fragment;
        this.requestTag = requestTag;
    }

    @Override
    public final void onError(Throwable e) {
        NetworkUtil.checkNetworkIsAvailable(new OasisObserver() {
            @Override
            public final void onNext(Object o) {
                Boolean isNetworkAvailable = (Boolean) o;
                // This runs after an asynchronous network check, so the view may no longer exist;
                // the UI update is skipped then.
                if (MinModeHomeFragment.isViewDestroyed(fragment)) {
                    return;
                }

                if (isNetworkAvailable) {
                    fragment.showMigrationError(requestTag, "", NetWorkHttpCode.errorStr(-1, MinModeHomeFragment.getHostActivity(fragment)));
                } else {
                    fragment.showMigrationError(requestTag, "", fragment.getString(R.string.oasis_network_error));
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

        if (response.getCode() == 0) {
            // A success code with a null or empty list cannot name a shop, so it is reported with
            // the text for code -1.
            if (response.getData() == null || ((List)response.getData()).size() == 0) {
                fragment.showMigrationError(requestTag, "", NetWorkHttpCode.errorStr(-1, MinModeHomeFragment.getHostActivity(fragment)));
            } else {
                // 找到相应门店
                List<ShopMigration> shopList = (List<ShopMigration>) response.getData();
                // The loop stops at the first name match. If no shop matches, the method ends with
                // no request and no message; for example, shops ["A", "B"] with handoverUserName
                // "C" do nothing.
                for (int i = 0; i < shopList.size(); i++) {
                    if (shopList.get(i).getShopName().equals(fragment.handoverUserName)) {
                        // The uuid is both the retry argument and the new observer's requestTag,
                        // so its later errors and polling are keyed by the shop.
                        String uuid = (shopList.get(i).getUuid());
                        // 门店迁移重试
                        EngineeringMethods.shopMigrationRetry("", uuid, new ShopMigrationRetryObserver(fragment, uuid));
                        break;
                    }
                }
            }
        }
        else {
            fragment.showMigrationError(requestTag, "", NetWorkHttpCode.errorStr(response.getCode(), MinModeHomeFragment.getHostActivity(fragment)));
        }
    }
}
