/*
 * Callback that loads the cloud building map into the fragment. From the first building and its
 * first floor, it stores the cloud building, floor and room list, then refreshes the room list
 * view. Missing data or any exception leads to the failure path, which shows an unknown-error
 * toast and closes the current fragment.
 */
package fenbevel.apposition;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.EngineeringSurveyListFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionBaseFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.BuildingMapBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.FloorMapBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

import java.util.ArrayList;
import java.util.List;

public final class FloorMapCallback extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<List<BuildingMapBean>> {
    public final EngineeringSurveyListFragment fragment;

    public FloorMapCallback(EngineeringSurveyListFragment fragment, ApPositionBaseFragment.OperateType operateType) {
        // The qualified super call makes the fragment the enclosing instance of this inner-class
        // callback.
        fragment.super(operateType);
        this.fragment = fragment;
    }

    @Override
    public final void onOperateFailure() {
        super.onOperateFailure();
        ToastUtil.showToastBottom(R.string.oasis_unknown_error);
        ((ApPositionActivity) EngineeringSurveyListFragment.getHostActivity(this.fragment)).finishCurrFragment();
    }

    @Override
    public final void onOperateSuccess(List<BuildingMapBean> buildingMapList) {
        super.onOperateSuccess(buildingMapList);
        try {
            // Only the first building and its first floor are read; any others in the list are
            // ignored.
            BuildingMapBean buildingMap = buildingMapList.get(0);
            EngineeringSurveyListFragment.setCloudBuilding(this.fragment, buildingMap.getBuildingBean());
            FloorMapBean floorMap = buildingMap.getFloorMapBeanList().get(0);
            EngineeringSurveyListFragment.setCloudFloor(this.fragment, floorMap.getFloorBean());
            // A new list on each success keeps rooms from an earlier load from mixing in.
            EngineeringSurveyListFragment.setCloudRooms(this.fragment, new ArrayList());
            for (RoomMapBean roomMap : floorMap.getRoomMapBeanList()) {
                EngineeringSurveyListFragment.getCloudRooms(this.fragment).add(roomMap.getRoomBean());
            }
            if (EngineeringSurveyListFragment.getCloudBuilding(this.fragment) != null &&
                    EngineeringSurveyListFragment.getCloudFloor(this.fragment) != null &&
                    !ArrayUtil.isEmpty(EngineeringSurveyListFragment.getCloudRooms(this.fragment))) {
                // Unlike the local building-map callback, no further query follows: valid cloud
                // data goes straight to the view.
                EngineeringSurveyListFragment.refreshPlanList(this.fragment);
            } else {
                // A null building or floor bean, or an empty room list, is treated the same as an
                // exception.
                onOperateFailure();
            }
        } catch (Exception e) {
            onOperateFailure();
        }
    }
}
