/*
 * Handles the result of creating a building. On success it adds the building's counts to the
 * activity's current project and inserts the building into the sorted building list. It makes the
 * new building current, resets the building form and replaces the item list with the returned
 * data. On failure it shows a toast and hides the loading view.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import android.view.View;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

import java.util.Collections;
import java.util.List;

public final class AddBuildingCallback extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<List<Object>>{

    public final ApPositionBuildingEditFragment fragment;
    /**
     * The building that was sent for creation. Its counts feed the project totals, and this same
     * bean is inserted into the building list.
     */
    public final ApPositionBuildingBean buildingBean;

    public AddBuildingCallback(ApPositionBuildingEditFragment fragment, ApPositionBuildingBean buildingBean) {
        fragment.super();
        this.fragment = fragment;
        this.buildingBean = buildingBean;
    }

    @Override
    public final void onOperateSuccess(List<Object> dataList) {
        super.onOperateSuccess(dataList);

        ApPositionProjectBean projectBean = ((ApPositionActivity) ApPositionBuildingEditFragment
                .getHostActivityForQuery(fragment)).getCurrProjectBean();
        projectBean.setBuildingCount(projectBean.getBuildingCount() + 1);
        // Example: a new building with 4 floors and 20 rooms raises the project's building count
        // by 1, its floor count by 4 and its room count by 20.
        projectBean.setFloorCount(projectBean.getFloorCount() + buildingBean.getFloorCount());
        projectBean.setTotalRoomCount(projectBean.getTotalRoomCount() + buildingBean.getTotalRoomCount());
        ApPositionBuildingEditFragment.getBuildingList(fragment).add(buildingBean);
        // Collections.sort uses the beans' natural ordering, so the new building takes its ordered
        // place among the others.
        Collections.sort(ApPositionBuildingEditFragment.getBuildingList(fragment));
        ApPositionBuildingEditFragment.setCurrentBuilding(fragment, buildingBean);
        ApPositionBuildingEditFragment.refreshBuildingInfo(fragment);

        // The list layout is shown and the empty layout hidden, because the building list now has
        // at least one entry.
        ApPositionBuildingEditFragment.getBuildingListLayout(fragment).setVisibility(View.VISIBLE);
        ApPositionBuildingEditFragment.getEmptyLayout(fragment).setVisibility(View.GONE);
        ApPositionBuildingEditFragment.getOperateImage(fragment).setVisibility(View.VISIBLE);
        ApPositionBuildingEditFragment.getBuildingOperateLayout(fragment).setVisibility(View.GONE);
        ApPositionBuildingEditFragment.getAddOrEditBuildingLayout(fragment).setVisibility(View.GONE);
        ApPositionBuildingEditFragment.getBuildingNameEdit(fragment).setText("");
        ApPositionBuildingEditFragment.getUpFloorCountEdit(fragment).setText("");
        ApPositionBuildingEditFragment.getDownFloorCountEdit(fragment).setText("");
        ApPositionBuildingEditFragment.getEachFloorRoomCountEdit(fragment).setText("");

        // The item list is refilled with the returned data for the new building, which was made
        // current above.
        ApPositionBuildingEditFragment.getItemList(fragment).clear();
        ApPositionBuildingEditFragment.getItemList(fragment).addAll(dataList);
        ApPositionBuildingEditFragment.getFloorRoomAdapter(fragment).notifyDataSetChanged();
        ToastUtil.showToastBottom(R.string.oasis_add_success);
        fragment.hideLoadingView();
    }

    @Override
    public final void onOperateFailure() {
        super.onOperateFailure();
        ToastUtil.showToastBottom(R.string.oasis_add_failure);
        fragment.hideLoadingView();
    }
}
