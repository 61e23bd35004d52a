/*
 * Click on a plan row: hands the row's plan to the adapter's Onclick listener, if one is set.
 */
package com.h3c.oasis.other.adapter.shop_manage;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean.EngineeringPlan;

final class PlanClickListener implements View.OnClickListener {
    private final AdapterSelectPlan adapter;
    private final EngineeringPlan plan;

    PlanClickListener(AdapterSelectPlan adapter, EngineeringPlan plan) {
        this.adapter = adapter;
        this.plan = plan;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.click(plan);
        }
    }
}
