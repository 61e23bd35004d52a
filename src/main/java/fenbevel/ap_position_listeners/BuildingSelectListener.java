/*
 * Applies the building picked in the wheel popup to the building edit fragment. The popup is
 * closed first. When the pick differs from currentBuilding, the header is refreshed, the floor and
 * room list is emptied and redrawn, and data for the new building is requested.
 */
package fenbevel.ap_position_listeners;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionBuildingEditFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;

public final class BuildingSelectListener implements View.OnClickListener{

    public final ApPositionBuildingEditFragment fragment;

    public BuildingSelectListener(ApPositionBuildingEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.wheelViewPopup.dismiss();
        ApPositionBuildingBean building = (ApPositionBuildingBean) fragment.wheelView.getSelectedItem();
        // Buildings are compared by id, not by reference, and with no current building any pick
        // counts as a change. Choosing the same id only closes the popup.
        if (null == fragment.currentBuilding || building.getId() != fragment.currentBuilding.getId()) {
            fragment.currentBuilding = building;
            //刷新建筑信息
            ApPositionBuildingEditFragment.refreshBuildingInfo(fragment);
            //刷新列表
            fragment.itemList.clear();
            // The list is emptied and the adapter notified before the query, so the old building's
            // rows leave the view before new data is requested.
            fragment.floorRoomAdapter.notifyDataSetChanged();
            //请求当前建筑下的楼层和房间数据
            ApPositionBuildingEditFragment.queryCurrentBuilding(fragment);
        } else {
            return;
        }
    }
}
