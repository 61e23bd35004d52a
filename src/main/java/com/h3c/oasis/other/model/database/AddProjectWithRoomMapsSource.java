/*
 * Inserts a project, one building, one floor and a list of rooms with their AP positions in one
 * LitePal transaction, and returns Boolean true only if every save reports success. Parents are
 * saved first so their generated ids can be copied into each child. Rooms are then batch-saved,
 * and only after that are positions stamped with the room ids those rooms received. Any false
 * result leaves the transaction unmarked, so endTransaction rolls the whole insert back.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

class AddProjectWithRoomMapsSource extends BaseDatabaseSource {
    public final ApPositionProjectBean project;
    public final ApPositionBuildingBean building;
    public final ApPositionFloorBean floor;
    /**
     * A raw list: load() casts each element to RoomMapBean, so any other element type fails with a
     * ClassCastException inside the transaction.
     */
    public final List roomMapList;

    public AddProjectWithRoomMapsSource(ApPositionProjectBean apPositionProjectBean, ApPositionBuildingBean apPositionBuildingBean, ApPositionFloorBean apPositionFloorBean, List list) {
        super();
        this.building = apPositionBuildingBean;
        this.floor = apPositionFloorBean;
        this.roomMapList = list;
        this.project = apPositionProjectBean;
    }

    @Override
    public final Object load() throws Exception {
        // Serves as a 1/0 success flag rather than a counter.
        int i = 1;
        try {
            LitePal.beginTransaction();
            boolean saveProjectFlag = this.project.save();
            int projectId = this.project.getId();
            this.building.setProjectId(projectId);
            boolean saveBuildingFlag = this.building.save();
            int buildingId = this.building.getId();
            this.floor.setProjectId(projectId);
            this.floor.setBuildingId(buildingId);
            boolean saveFloorFlag = this.floor.save();
            int floorId = this.floor.getId();
            // The room beans inside the map beans are modified in place, so callers see the new
            // parent ids on their own objects afterwards.
            List<ApPositionRoomBean> roomBeanList = new ArrayList();
            for (RoomMapBean roomMapBean : (List<RoomMapBean>) this.roomMapList) {
                ApPositionRoomBean tempRoomBean = roomMapBean.getRoomBean();
                tempRoomBean.setProjectId(projectId);
                tempRoomBean.setBuildingId(buildingId);
                tempRoomBean.setFloorId(floorId);
                roomBeanList.add(tempRoomBean);
            }
            boolean saveRoomFlag = LitePal.saveAll(roomBeanList);
            List<ApPositionBean> positionBeanList = new ArrayList();
            // This second pass has to follow saveAll, because roomBean.getId() is read here after
            // the rooms were saved, which links each position to its room's stored id.
            for (RoomMapBean mapBean : (List<RoomMapBean>) this.roomMapList) {
                ApPositionRoomBean roomBean = mapBean.getRoomBean();
                List<ApPositionBean> beans = mapBean.getPositionBeanList();
                // A room whose position list is null contributes no positions and is not treated
                // as an error.
                if (beans != null) {
                    for (int i2 = 0; i2 < beans.size(); i2++) {
                        ApPositionBean bean = (ApPositionBean) beans.get(i2);
                        bean.setProjectId(projectId);
                        bean.setBuildingId(buildingId);
                        bean.setFloorId(floorId);
                        bean.setRoomId(roomBean.getId());
                        positionBeanList.add(bean);
                    }
                }
            }
            boolean savePositionFlag = LitePal.saveAll(positionBeanList);
            if (saveProjectFlag && saveBuildingFlag && saveFloorFlag && saveRoomFlag && savePositionFlag) {
                i = 1;
            } else {
                i = 0;
            }
            if (i != 0) {
                LitePal.setTransactionSuccessful();
            }
        } finally {
            LitePal.endTransaction();
        }
        return Boolean.valueOf(i != 0);
    }
}
