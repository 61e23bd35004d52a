/*
 * Receives the plan-point response requested by requestPlanPoints. On success the list goes to
 * syncPlanPointsInBackground; on failure a generic toast is shown; request errors go to the
 * network check.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey;

import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;

import java.util.List;

class EngineeringPlanPointObserver extends OasisObserver {
    public final EngineeringSurveyListFragment fragment;

    public EngineeringPlanPointObserver(EngineeringSurveyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        EngineeringSurveyListFragment.checkNetworkAvailable(this.fragment);
    }

    @Override
    public void onNext(Object o) {
        BaseJsonResponse response = (BaseJsonResponse) o;
        if (EngineeringSurveyListFragment.isViewDestroyedOnPoint(this.fragment)) {
            return;
        }
        if (response.isIfSuccess()) {
            // The result is passed as a raw List and may be null or empty; syncPlansToLocal then
            // counts every room as non-empty.
            EngineeringSurveyListFragment.syncPlanPointsStatic(this.fragment, (List) response.getResult());
        } else {
            ToastUtil.showToastBottom(R.string.oasis_get_failure);
        }
        this.fragment.hideLoadingView();
    }
}
