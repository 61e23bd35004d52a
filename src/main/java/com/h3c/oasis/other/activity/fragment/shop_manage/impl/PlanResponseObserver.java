/*
 * Reply of the plan list of one survey project. Plans open the plan picker, which also gets the
 * project dialog so that both close once points were imported.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.app.AlertDialog;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean.EngineeringPlan;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import java.util.List;

final class PlanResponseObserver extends HttpObserverImpl<BaseJsonResponse<List<EngineeringPlan>>> {
    private final ShopHealthManageRegionMapFragment fragment;
    private final AlertDialog projectDialog;

    PlanResponseObserver(ShopHealthManageRegionMapFragment fragment, AlertDialog projectDialog) {
        this.fragment = fragment;
        this.projectDialog = projectDialog;
    }

    @Override
    public void onNext(BaseJsonResponse<List<EngineeringPlan>> response) {
        // The progress hud closes first, before the destroyed-view check, so the loading indicator
        // is gone whether or not the screen still exists.
        ProgressUtil.hudDismiss(fragment.progressHud);
        if (fragment.isDestroyView) {
            return;
        }
        // A null reply, null data and an empty list all end with the no-data toast; the project
        // dialog is not dismissed here.
        if (response == null || response.getData() == null || response.getData().isEmpty()) {
            ToastUtil.showToastBottom(R.string.oasis_no_data);
            return;
        }
        // projectDialog is handed on still open; PlanPointResponseObserver dismisses it together
        // with the plan dialog once points arrive.
        fragment.showPlanDialog(response.getData(), projectDialog);
    }

    @Override
    public void onError(Throwable e) {
        // Errors skip the isDestroyView check made in onNext and go straight to doOnFailure.
        fragment.doOnFailure();
    }
}
