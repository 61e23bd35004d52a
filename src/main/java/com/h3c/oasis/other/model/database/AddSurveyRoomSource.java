/*
 * Adds a single room under an existing project, building and floor, then rewrites those three
 * parent rows, all in one LitePal transaction. The parents are not saved here, so their getId()
 * values must already be stored ids, and the room takes them before its own save. True is returned
 * only if the room saves and each parent update affects exactly one row; otherwise endTransaction
 * rolls back.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;

import org.litepal.LitePal;

class AddSurveyRoomSource extends BaseDatabaseSource {
    public final ApPositionProjectBean project;
    public final ApPositionBuildingBean building;
    public final ApPositionFloorBean floor;
    public final ApPositionRoomBean room;

    /**
     * Arguments come in building, floor, project, room order, which differs from the field
     * declarations.
     */
    public AddSurveyRoomSource(ApPositionBuildingBean apPositionBuildingBean, ApPositionFloorBean apPositionFloorBean, ApPositionProjectBean apPositionProjectBean, ApPositionRoomBean apPositionRoomBean) {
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
            int projectId = this.project.getId();
            int buildingId = this.building.getId();
            int floorId = this.floor.getId();
            this.room.setProjectId(projectId);
            this.room.setBuildingId(buildingId);
            this.room.setFloorId(floorId);
            boolean addRoomFlag = this.room.save();
            boolean z = false;
            // update(id) writes the floor bean's fields to the row with that id; any result other
            // than 1 means no single row was updated.
            if (this.floor.update(this.floor.getId()) == 1) {
                z = true;
            }
            boolean updateFloorFlag = z;
            z = false;
            if (this.building.update(this.building.getId()) == 1) {
                z = true;
            }
            boolean updateBuildingFlag = z;
            z = false;
            if (this.project.update(this.project.getId()) == 1) {
                z = true;
            }
            boolean updateProjectFlag = z;
            if (addRoomFlag && updateFloorFlag && updateBuildingFlag && updateProjectFlag) {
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
