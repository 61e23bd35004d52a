/*
 * Handles the result of the building query for ApPositionProjectFragment. It rebuilds the
 * fragment's building list, chooses the selected building and then starts the room load for it. As
 * an OperateCallback bound to that fragment, it first lets the base class reset operateType. On
 * failure it clears the list, the selection and the activity's current building, then shows an
 * error toast.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.BuildingMapBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

import java.util.List;

public final class BuildingListCallback
        extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<List<ApPositionBuildingBean>> {
    public final ApPositionProjectFragment fragment;

    public BuildingListCallback(ApPositionProjectFragment fragment) {
        // fragment.super() binds this inner OperateCallback to the given fragment, so the
        // operateType reset and the destroy check act on that instance.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public final void onOperateSuccess(List<ApPositionBuildingBean> list) {
        super.onOperateSuccess(list);
        this.fragment.buildingList.clear();
        // With no buildings, the loader is hidden, the selection is cleared and a dialog offers
        // back or add. No room load follows, because selectedBuilding is now null.
        if (ArrayUtil.isEmpty(list)) {
            this.fragment.hideLoadingView();
            this.fragment.selectedBuilding = null;
            ViewUtil.showNoticeDialog(
                    ApPositionProjectFragment.hostActivity(this.fragment),
                    this.fragment.getString(R.string.ap_position_dialog_no_building),
                    this.fragment.getString(R.string.oasis_app_back),
                    this.fragment.getString(R.string.oasis_app_add),
                    new AddBuildingClickListener(this),
                    new FinishFragmentClickListener(this));
        } else {
            boolean isSelectedBuilding = false;
            BuildingMapBean buildingBean;
            for (ApPositionBuildingBean bean : list) {
                buildingBean = new BuildingMapBean();
                buildingBean.setBuildingBean(bean);
                this.fragment.buildingList.add(buildingBean);
                // A new wrapper is made for every building, so the old selection is carried over
                // by id. For example, if the old selected building had id 7 and the new list
                // contains id 7, the new wrapper for id 7 becomes selectedBuilding.
                if (this.fragment.selectedBuilding != null
                        && this.fragment.selectedBuilding.getBuildingBean().getId() == bean.getId()) {
                    this.fragment.selectedBuilding = buildingBean;
                    isSelectedBuilding = true;
                }
            }
            // If no id matched, as on the first load or when the old building has gone, the first
            // building in the list is selected.
            if (!isSelectedBuilding
                    || this.fragment.selectedBuilding == null) {
                this.fragment.selectedBuilding = this.fragment.buildingList.get(0);
            }
            this.fragment.selectedBuilding.setSelected(true);
        }
        this.fragment.buildingAdapter.notifyDataSetChanged();
        this.fragment.roomList.clear();
        this.fragment.roomAdapter.notifyDataSetChanged();
        // The loader stays visible on this path; RoomListCallback hides it when the room query
        // ends.
        if (this.fragment.selectedBuilding != null) {
            this.fragment.reloadRooms();
        }
    }

    @Override
    public final void onOperateFailure() {
        super.onOperateFailure();
        this.fragment.buildingList.clear();
        this.fragment.selectedBuilding = null;
        ApPositionProjectFragment.hostActivity(this.fragment).setCurrBuildingBean(null);
        this.fragment.buildingAdapter.notifyDataSetChanged();
        this.fragment.roomList.clear();
        this.fragment.roomAdapter.notifyDataSetChanged();
        ToastUtil.showToastBottom(R.string.oasis_system_error);
        this.fragment.hideLoadingView();
    }
}
