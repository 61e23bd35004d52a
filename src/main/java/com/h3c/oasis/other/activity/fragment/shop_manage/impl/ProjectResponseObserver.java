/*
 * Reply of the survey-site project list for the floor-plan import. Projects open the project
 * picker; an empty list or a failed reply ends the import with a toast.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean.EngineeringProject;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import java.util.List;

final class ProjectResponseObserver extends HttpObserverImpl<BaseJsonResponse<List<EngineeringProject>>> {
    private final ShopHealthManageRegionMapFragment fragment;

    ProjectResponseObserver(ShopHealthManageRegionMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(BaseJsonResponse<List<EngineeringProject>> response) {
        ProgressUtil.hudDismiss(fragment.progressHud);
        if (fragment.isDestroyView) {
            return;
        }
        if (response == null || response.getData() == null || response.getData().isEmpty()) {
            ToastUtil.showToastBottom(R.string.oasis_no_data);
            return;
        }
        fragment.showProjectDialog(response.getData());
    }

    @Override
    public void onError(Throwable e) {
        fragment.doOnFailure();
    }
}
