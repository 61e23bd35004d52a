package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.BuildingMapBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.FloorMapBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;

import java.util.ArrayList;
import java.util.List;

import fenbevel.format.TextConcatHelper;

import org.litepal.LitePal;

class LoadBuildingTreeWithoutProjectSource extends BaseDatabaseSource {
    @Override
    public final Object load() throws Exception {
        // The order clauses decide the order inside each level of the tree: buildings by
        // pinYinName then id, floors by floor number, rooms by pinYinName then id, positions by
        // id.
        List<ApPositionBuildingBean> buildingList = LitePal.where("projectId = ?", TextConcatHelper.concat(0, "")).order("pinYinName asc, id asc").find(ApPositionBuildingBean.class);
        List<ApPositionFloorBean> floorList = LitePal.where("projectId = ?", TextConcatHelper.concat(0, "")).order("buildingId desc, floor asc").find(ApPositionFloorBean.class);
        List<ApPositionRoomBean> roomList = LitePal.where("projectId = ?", TextConcatHelper.concat(0, "")).order("buildingId desc, floorId asc, pinYinName asc, id asc").find(ApPositionRoomBean.class);
        List<ApPositionBean> positionList = LitePal.where("projectId = ?", TextConcatHelper.concat(0, "")).order("buildingId desc, floorId asc, roomId asc, id asc").find(ApPositionBean.class);
        ArrayList<BuildingMapBean> buildingMapList = new ArrayList<>();
        for (ApPositionBuildingBean building : buildingList) {
            BuildingMapBean buildingMap = new BuildingMapBean();
            buildingMap.setBuildingBean(building);
            ArrayList<FloorMapBean> floorMapList = new ArrayList<>();
            // Every floor is scanned for each building, so the work grows as buildings times
            // floors; a floor whose buildingId matches no building is left out of the tree.
            for (ApPositionFloorBean floor : floorList) {
                if (floor.getBuildingId() == building.getId()) {
                    FloorMapBean floorMap = new FloorMapBean();
                    floorMap.setFloorBean(floor);
                    floorMapList.add(floorMap);

                    ArrayList<RoomMapBean> roomMapList = new ArrayList<>();
                    for (ApPositionRoomBean room : roomList) {
                        if (room.getFloorId() == floor.getId()) {
                            RoomMapBean roomMap = new RoomMapBean();
                            roomMap.setRoomBean(room);
                            roomMapList.add(roomMap);

                            // A room without positions, like a floor without rooms or a building
                            // without floors, gets an empty list rather than null.
                            ArrayList<ApPositionBean> positionListTemp = new ArrayList<>();
                            for (ApPositionBean position : positionList) {
                                if (position.getRoomId() == room.getId()) {
                                    positionListTemp.add(position);
                                }
                            }
                            roomMap.setPositionBeanList(positionListTemp);
                        }
                    }
                    floorMap.setRoomMapBeanList(roomMapList);
                }
            }
            buildingMap.setFloorMapBeanList(floorMapList);
            buildingMapList.add(buildingMap);
        }
        // For one building with two floors, the first holding rooms A and B, the result is one
        // BuildingMapBean whose first FloorMapBean has two RoomMapBean entries.
        return buildingMapList;
    }
}
