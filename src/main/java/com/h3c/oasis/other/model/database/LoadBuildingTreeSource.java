/*
 * Reads one project's buildings, floors and rooms with three queries and nests them into a tree of
 * BuildingMapBean, FloorMapBean and RoomMapBean, which load() returns. Floors attach to a building
 * by buildingId and rooms to a floor by floorId, each matched against the parent's id. Nothing is
 * written back.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.BuildingMapBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.FloorMapBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

class LoadBuildingTreeSource extends BaseDatabaseSource {
    public final int projectId;

    public LoadBuildingTreeSource(int v) {
        super();
        this.projectId = v;
    }

    @Override
    public final Object load() throws Exception {
        BuildingMapBean buildingMapBean;
        List<ApPositionBuildingBean> buildingBeanList = LitePal.where(new String[]{"projectId = ?", this.projectId + ""}).find(ApPositionBuildingBean.class);
        List<ApPositionFloorBean> floorBeanList = LitePal.where(new String[]{"projectId = ?", this.projectId + ""}).find(ApPositionFloorBean.class);
        // Only rooms are sorted. Because the nested loops keep list order, each floor's rooms come
        // out by pinYinName and then id, while buildings and floors keep the order LitePal returns
        // them in.
        List<ApPositionRoomBean> roomBeanList = LitePal.where(new String[]{"projectId = ?", this.projectId + ""}).order("buildingId desc, floorId asc, pinYinName asc, id asc").find(ApPositionRoomBean.class);
        List<BuildingMapBean> buildingMapBeanList = new ArrayList();
        // Every floor is scanned for each building, and every room for each matching floor, so the
        // work grows as buildings × floors × rooms. A floor whose buildingId matches no building
        // is left out, and so is any room under such a floor.
        for (ApPositionBuildingBean buildingBean : buildingBeanList) {
            buildingMapBean = new BuildingMapBean();
            buildingMapBean.setBuildingBean(buildingBean);
            List<FloorMapBean> floorMapBeanList = new ArrayList();
            for (ApPositionFloorBean floorBean : floorBeanList) {
                if (floorBean.getBuildingId() == buildingBean.getId()) {
                    FloorMapBean floorMapBean = new FloorMapBean();
                    floorMapBean.setFloorBean(floorBean);
                    floorMapBeanList.add(floorMapBean);
                    List<RoomMapBean> roomMapBeanList = new ArrayList();
                    for (ApPositionRoomBean roomBean : roomBeanList) {
                        if (roomBean.getFloorId() == floorBean.getId()) {
                            RoomMapBean roomMapBean = new RoomMapBean();
                            roomMapBean.setRoomBean(roomBean);
                            roomMapBeanList.add(roomMapBean);
                        }
                    }
                    // A floor with no matching rooms gets an empty list rather than null, and the
                    // same holds for a building's floor list below.
                    floorMapBean.setRoomMapBeanList(roomMapBeanList);
                }
            }
            buildingMapBean.setFloorMapBeanList(floorMapBeanList);
            buildingMapBeanList.add(buildingMapBean);
        }
        return buildingMapBeanList;
    }
}
