/*
 * Click on a project row: hands the row's project to the adapter's Onclick listener, if one is set.
 */
package com.h3c.oasis.other.adapter.shop_manage;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean.EngineeringProject;

final class ProjectClickListener implements View.OnClickListener {
    private final AdapterSelectProject adapter;
    private final EngineeringProject project;

    ProjectClickListener(AdapterSelectProject adapter, EngineeringProject project) {
        this.adapter = adapter;
        this.project = project;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.click(project);
        }
    }
}
