/*
 * Sends a request to flash the LED of one AP from the AP flash list when its row is clicked. The
 * request is filled from the row's ApInfoBean, the shop id of the hosting fragment and the
 * signed-in user name, and goes out through EngineeringMethods.ledFlashApp while the list shows
 * its loading view. Both callbacks stop that loading view, unless the fragment's view is gone by
 * then.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.view.View;

import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.min_mode.RequstLedFlashApp;

public final class ApFlashClickListener2 implements View.OnClickListener {
    /**
     * The fragment reached through this holder is what every callback passes to the
     * MinModeApFlashListFragment static helpers.
     */
    public final MinModeApFlashListFragment.ApfFlashListFragmentHolder holder;
    public final ApInfoBean apInfo;

    public ApFlashClickListener2(MinModeApFlashListFragment.ApfFlashListFragmentHolder holder, ApInfoBean apInfo) {
        this.holder = holder;
        this.apInfo = apInfo;
    }

    @Override
    public void onClick(View v) {
        // Loading is shown before the request, so each callback path that still has a view must
        // call stopLoadingOf.
        MinModeApFlashListFragment.showListLoading(holder.fragment);
        RequstLedFlashApp app = new RequstLedFlashApp();
        app.setDevModel(apInfo.getApModel());
        app.setSn(apInfo.getApSN());
        app.setShopId(MinModeApFlashListFragment.getShopInfo(holder.fragment).getShopId());
        app.setUserName(UserManager.getUserName());
        app.setDevName(apInfo.getApName());
        EngineeringMethods.ledFlashApp(app, new HttpObserverImpl() {
            @Override
            public void onError(Throwable e) {
                // The fragment may close while the request runs; then no view or toast is touched.
                if (MinModeApFlashListFragment.isViewDestroyedFallback(holder.fragment)) {
                    return;
                }
                super.onError(e);
                MinModeApFlashListFragment.stopLoadingOf(holder.fragment);
                ToastUtil.showToastBottom(R.string.operation_failed);
            }

            @Override
            public void onNext(Object o) {
                BaseJsonResponse response = (BaseJsonResponse) o;
                if (MinModeApFlashListFragment.isViewDestroyedUnused(holder.fragment)) {
                    return;
                }
                MinModeApFlashListFragment.stopLoadingOf(holder.fragment);
                // Code 0 reloads the AP list; any other code shows the response's own message as
                // the toast.
                if (response.getCode() == 0) {
                    MinModeApFlashListFragment.reloadApListOf(holder.fragment);
                } else {
                    ToastUtil.showToastBottom(response.getMessage());
                }
            }
        });
    }
}
