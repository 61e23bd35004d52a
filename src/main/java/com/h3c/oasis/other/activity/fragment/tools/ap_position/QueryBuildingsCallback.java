/*
 * Handles the list of buildings loaded for the current project. On success it fills the fragment's
 * building list. It then either shows the empty layout, or picks a current building and starts the
 * query for that building's contents. On failure it shows a system-error toast.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import android.view.View;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

import java.util.ArrayList;
import java.util.List;

public final class QueryBuildingsCallback extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<List<ApPositionBuildingBean>>{

    public final ApPositionBuildingEditFragment fragment;

    public QueryBuildingsCallback(ApPositionBuildingEditFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public final void onOperateSuccess(List<ApPositionBuildingBean> dataList) {
        super.onOperateSuccess(dataList);

        // A missing list is created; an existing one is cleared and refilled, so the same list
        // object keeps being used.
        if (ApPositionBuildingEditFragment.getBuildingList(fragment) == null) {
            ApPositionBuildingEditFragment.setBuildingList(fragment, new ArrayList<>());
        } else {
            ApPositionBuildingEditFragment.getBuildingList(fragment).clear();
        }
        ApPositionBuildingEditFragment.getBuildingList(fragment).addAll(dataList);
        fragment.hideLoadingView();
        // With no buildings, the empty layout is shown and the operate image hidden, and the
        // building list layout is left as it was.
        if (ArrayUtil.isEmpty(ApPositionBuildingEditFragment.getBuildingList(fragment))) {
            ApPositionBuildingEditFragment.getEmptyLayout(fragment).setVisibility(View.VISIBLE);
            ApPositionBuildingEditFragment.getOperateImage(fragment).setVisibility(View.GONE);
        } else {
            ApPositionBuildingBean currBuildingBean = ((ApPositionActivity) ApPositionBuildingEditFragment
                    .getHostActivityForBuildings(fragment)).getCurrBuildingBean();
            // The current building is matched by id against the activity's current building, so
            // the freshly loaded bean becomes current. Without a match, the fragment's existing
            // current building is kept. Only when that is null does the first building in the list
            // become current.
            if (currBuildingBean != null) {
                for (ApPositionBuildingBean buildingBean : ApPositionBuildingEditFragment.getBuildingList(fragment)) {
                    if (buildingBean.getId() == currBuildingBean.getId()) {
                        ApPositionBuildingEditFragment.setCurrentBuilding(fragment, buildingBean);
                        break;
                    }
                }
            }

            if (ApPositionBuildingEditFragment.getCurrentBuilding(fragment) == null) {
                ApPositionBuildingEditFragment.setCurrentBuilding(fragment,
                        ApPositionBuildingEditFragment.getBuildingList(fragment).get(0));
            }
            ApPositionBuildingEditFragment.getBuildingListLayout(fragment).setVisibility(View.VISIBLE);
            ApPositionBuildingEditFragment.getOperateImage(fragment).setVisibility(View.VISIBLE);
            ApPositionBuildingEditFragment.refreshBuildingInfo(fragment);
            // The loading view was already hidden above; this call starts the follow-up query for
            // the chosen building.
            ApPositionBuildingEditFragment.queryCurrentBuilding(fragment);
        }
    }

    @Override
    public final void onOperateFailure() {
        super.onOperateFailure();
        ToastUtil.showToastBottom(R.string.oasis_system_error);
        fragment.hideLoadingView();
    }
}
