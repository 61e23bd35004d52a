/*
 * Handles the result of editing a building. On success only the returned building name is copied
 * into the fragment's current building, and the header is refreshed. The building form is then
 * hidden and its four inputs cleared. On failure it shows a toast. Both paths hide the loading
 * view.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import android.view.View;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

public final class ModifyBuildingCallback extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<ApPositionBuildingBean>{
    
    public final ApPositionBuildingEditFragment fragment;
    
    public ModifyBuildingCallback(ApPositionBuildingEditFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public final void onOperateSuccess(ApPositionBuildingBean buildingBean) {
        super.onOperateSuccess(buildingBean);
        
        // Other fields of the returned bean are not applied; the current building keeps its own
        // counts.
        ApPositionBuildingEditFragment.getCurrentBuilding(fragment).setBuildingName(buildingBean.getBuildingName());
        ApPositionBuildingEditFragment.refreshBuildingInfo(fragment);
        ApPositionBuildingEditFragment.getBuildingOperateLayout(fragment).setVisibility(View.GONE);
        ApPositionBuildingEditFragment.getAddOrEditBuildingLayout(fragment).setVisibility(View.GONE);
        ApPositionBuildingEditFragment.getBuildingNameEdit(fragment).setText("");
        ApPositionBuildingEditFragment.getUpFloorCountEdit(fragment).setText("");
        ApPositionBuildingEditFragment.getDownFloorCountEdit(fragment).setText("");
        ApPositionBuildingEditFragment.getEachFloorRoomCountEdit(fragment).setText("");
        ToastUtil.showToastBottom(R.string.oasis_modify_success);
        fragment.hideLoadingView();
    }

    @Override
    public final void onOperateFailure() {
        super.onOperateFailure();
        ToastUtil.showToastBottom(R.string.oasis_modify_failure);
        fragment.hideLoadingView();
    }
}
