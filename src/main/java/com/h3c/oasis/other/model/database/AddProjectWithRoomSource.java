/*
 * Inserts a new project together with one building, one floor and one room inside a single LitePal
 * transaction, and returns whether all four saves succeeded. Each save runs before its children
 * are stamped, because the child's projectId, buildingId and floorId come from getId() on the
 * parent that was just saved. The transaction is marked successful only when every save returns
 * true. Otherwise endTransaction in the finally block rolls every insert back, and an exception
 * also leaves the transaction unmarked before it propagates.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;

import org.litepal.LitePal;

class AddProjectWithRoomSource extends BaseDatabaseSource {
    public final ApPositionProjectBean project;
    public final ApPositionBuildingBean building;
    public final ApPositionFloorBean floor;
    public final ApPositionRoomBean room;

    /**
     * Arguments arrive as building, floor, project, room, which differs from the field order, so
     * callers must pass them in this order.
     */
    public AddProjectWithRoomSource(ApPositionBuildingBean apPositionBuildingBean, ApPositionFloorBean apPositionFloorBean, ApPositionProjectBean apPositionProjectBean, ApPositionRoomBean apPositionRoomBean) {
        super();
        this.building = apPositionBuildingBean;
        this.floor = apPositionFloorBean;
        this.room = apPositionRoomBean;
        this.project = apPositionProjectBean;
    }

    @Override
    public final Object load() throws Exception {
        boolean flag = false;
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
            this.room.setProjectId(projectId);
            this.room.setBuildingId(buildingId);
            this.room.setFloorId(floorId);
            boolean saveRoomFlag = this.room.save();
            if (saveProjectFlag && saveBuildingFlag && saveFloorFlag && saveRoomFlag) {
                flag = true;
            }
            if (flag) {
                LitePal.setTransactionSuccessful();
            }
        } finally {
            LitePal.endTransaction();
        }
        return Boolean.valueOf(flag);
    }
}
