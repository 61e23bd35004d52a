/*
 * Receives the shop's net plan configuration, both for the first load in initView and from save
 * when nothing has loaded yet. On success it copies the power level into selectedMode and the
 * customize data into power, then redraws through updatePowerViews. Failures show a toast instead
 * of producing a result code.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.min_mode.ResponseNetPlanConfig;

import java.net.UnknownHostException;

@SuppressWarnings("unused")
public final class RoamingSmartLoadObserver extends HttpObserverImpl<BaseJsonResponse<ResponseNetPlanConfig>> {
    public final MinModeRoamingOptimizeSmartFragment fragment;

    public RoamingSmartLoadObserver(MinModeRoamingOptimizeSmartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(final Throwable throwable) {
        // When the view is destroyed it returns before hiding the loading view.
        if (MinModeRoamingOptimizeSmartFragment.isDestroyedOnNetPlanConfigError(this.fragment)) {
            return;
        }
        NetworkUtil.checkNetworkIsAvailable(new OasisObserver() {
            @Override
            public void onNext(Object o) {
                // Hides the loading view first. It then shows a network error toast for no network
                // or an unknown host, and a generic get-failure toast for other errors while the
                // network is up.
                RoamingSmartLoadObserver.this.fragment.hideLoadingView();
                Boolean isNetWorkOk = (Boolean) o;
                if (isNetWorkOk) {
                    //连接异常
                    if (throwable instanceof UnknownHostException) {
                        ToastUtil.showToastBottom(R.string.oasis_network_error);
                    } else {
                        ToastUtil.showToastBottom(R.string.oasis_get_failure);
                    }
                } else {
                    ToastUtil.showToastBottom(R.string.oasis_network_error);
                }
            }
        });
    }

    @Override
    public void onNext(BaseJsonResponse<ResponseNetPlanConfig> response) {
        if (!MinModeRoamingOptimizeSmartFragment.isDestroyedOnNetPlanConfig(this.fragment)) {
            this.fragment.hideLoadingView();
            if (response.getCode() == 0) {
                ResponseNetPlanConfig config = response.getData();
                // selectedMode and power must be stored before updatePowerViews, which reads both.
                MinModeRoamingOptimizeSmartFragment.setSelectedMode(this.fragment, config.getPowerLevel());
                MinModeRoamingOptimizeSmartFragment.setPower(this.fragment, config.getCustomize());
                MinModeRoamingOptimizeSmartFragment.updatePowerViews(this.fragment);
            } else {
                ToastUtil.showToastBottom(R.string.oasis_get_failure);
            }
        }
    }
}
