/*
 * Handles the plan-list response started by loadPlans. A successful, non-empty result goes to
 * requestPlanPoints, which stores the plans and fetches their points. Any other result shows a
 * toast, and server text is matched case-insensitively: "No Plan" becomes the no-cloud-plan
 * message, "id is wrong" becomes the not-exist message, and other text is shown as it is. Request
 * errors go to checkNetworkAvailable.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey;

import android.text.TextUtils;

import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean.EngineeringPlan;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;

import java.util.List;

class EngineeringPlanObserver extends OasisObserver {
    public final EngineeringSurveyListFragment fragment;

    public EngineeringPlanObserver(EngineeringSurveyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        EngineeringSurveyListFragment.checkNetworkAvailable(this.fragment);
    }

    @Override
    public void onNext(Object o) {
        BaseJsonResponse response = (BaseJsonResponse) o;
        if (EngineeringSurveyListFragment.isViewDestroyedOnPlanList(this.fragment)) {
            return;
        }
        // The loading view is hidden here, and requestPlanPoints then shows its own loading text
        // for the point request.
        this.fragment.hideLoadingView();
        if (response.isIfSuccess()) {
            List<EngineeringPlan> beanList = (List<EngineeringPlan>) response.getResult();
            if (ArrayUtil.isEmpty(beanList)) {
                ToastUtil.showToastBottom(R.string.engineering_survey_no_cloud_plan);
            } else {
                EngineeringSurveyListFragment.requestPlanPoints(this.fragment, beanList);
            }
        } else {
            String info = response.getInfo();
            if (TextUtils.isEmpty(info)) {
                info = this.fragment.getString(R.string.oasis_get_failure);
            } else if (info.toLowerCase().contains("no plan")) {
                info = this.fragment.getString(R.string.engineering_survey_no_cloud_plan);
            } else if (info.toLowerCase().contains("id is wrong")) {
                info = this.fragment.getString(R.string.engineering_survey_not_exist);
            }
            ToastUtil.showToastBottom(info);
        }
    }
}
