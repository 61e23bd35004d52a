/*
 * Callback that loads the local building map into the fragment. From the first building and its
 * first floor, it stores the building, the floor and that floor's rooms. It then shows the room
 * list, or, when a cloud project exists, goes on to query cloud plans. Any missing piece or thrown
 * exception ends in the failure path, which shows a toast and closes the current fragment.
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

public final class BuildingMapCallback  extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<List<BuildingMapBean>> {
    public final EngineeringSurveyListFragment fragment;

    public BuildingMapCallback(EngineeringSurveyListFragment fragment, ApPositionBaseFragment.OperateType operateType) {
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
        // get(0) on an empty or null list throws, and the catch below turns that into the failure
        // path.
        try {
            BuildingMapBean buildingMap = buildingMapList.get(0);
            EngineeringSurveyListFragment.setLocalBuilding(this.fragment, buildingMap.getBuildingBean());
            FloorMapBean floorMap = buildingMap.getFloorMapBeanList().get(0);
            EngineeringSurveyListFragment.setLocalFloor(this.fragment, floorMap.getFloorBean());
            // A fresh list replaces the old rooms, so rooms never pile up across repeated
            // successes.
            EngineeringSurveyListFragment.setLocalRooms(this.fragment, new ArrayList());
            for (RoomMapBean roomMap : floorMap.getRoomMapBeanList()) {
                EngineeringSurveyListFragment.getLocalRooms(this.fragment).add(roomMap.getRoomBean());
            }
            // All three must be present: a null building bean, a null floor bean or no rooms
            // counts as failure.
            if (EngineeringSurveyListFragment.getLocalBuilding(this.fragment) != null && EngineeringSurveyListFragment.getLocalFloor(this.fragment) != null && !ArrayUtil.isEmpty(EngineeringSurveyListFragment.getLocalRooms(this.fragment))) {
                // With no cloud project the local rooms are shown at once; otherwise the cloud
                // plans are fetched first.
                if (EngineeringSurveyListFragment.getCloudProject(this.fragment) == null) {
                    EngineeringSurveyListFragment.refreshPlanList(this.fragment);
                } else {
                    EngineeringSurveyListFragment.loadCloudProjectBuildings(this.fragment);
                }
            } else {
                onOperateFailure();
            }
        } catch (Exception e) {
            onOperateFailure();
        }
    }
}
