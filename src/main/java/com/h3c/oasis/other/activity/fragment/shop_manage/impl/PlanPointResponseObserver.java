/*
 * Reply of the points of one survey plan. The plan's point-configuration drawing becomes the
 * area's map (with its simulation and weak-field drawings), then its points are added to the area
 * one after the other; the last one reloads the map. Both picker dialogs close.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.app.AlertDialog;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean.EngineeringPlanPoint;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import java.util.List;

final class PlanPointResponseObserver extends HttpObserverImpl<BaseJsonResponse<List<EngineeringPlanPoint>>> {
    private final ShopHealthManageRegionMapFragment fragment;
    private final AlertDialog projectDialog;
    private final AlertDialog planDialog;

    PlanPointResponseObserver(ShopHealthManageRegionMapFragment fragment, AlertDialog projectDialog, AlertDialog planDialog) {
        this.fragment = fragment;
        this.projectDialog = projectDialog;
        this.planDialog = planDialog;
    }

    @Override
    public void onNext(BaseJsonResponse<List<EngineeringPlanPoint>> response) {
        if (fragment.isDestroyView) {
            return;
        }
        if (response == null || response.getData() == null || response.getData().isEmpty()) {
            ProgressUtil.hudDismiss(fragment.progressHud);
            ToastUtil.showToastBottom(R.string.oasis_no_data);
            return;
        }
        EngineeringPlanPoint point = response.getData().get(0);
        projectDialog.dismiss();
        planDialog.dismiss();
        fragment.updateMap(true, point.getPointConfigImgPath(), point.getSimulationImgPath(),
                point.getWeakFieldImgPath(), point);
        if (point.getPointItem() != null && !point.getPointItem().isEmpty()) {
            ShopHealthManageRegionMapFragment.sendRequest(0, fragment, point.getPointItem());
        }
    }

    @Override
    public void onError(Throwable e) {
        fragment.doOnFailure();
    }
}
