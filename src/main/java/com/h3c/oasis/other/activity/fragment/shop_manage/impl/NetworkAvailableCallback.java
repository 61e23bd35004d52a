/*
 * Result of the network check before the survey-site login: with a network the login starts,
 * without one the page reports the network error.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.other.R;

final class NetworkAvailableCallback extends OasisObserver<Boolean> {
    private final ShopHealthManageRegionMapFragment fragment;

    NetworkAvailableCallback(ShopHealthManageRegionMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Boolean available) {
        if (fragment.isDestroyView) {
            return;
        }
        if (Boolean.TRUE.equals(available)) {
            fragment.backstageLogin();
        } else {
            fragment.doOnFailure(R.string.oasis_network_error);
        }
    }
}
