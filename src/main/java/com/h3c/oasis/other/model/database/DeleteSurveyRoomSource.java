/*
 * Deletes one room and its AP positions, then writes the floor, building and project count fields
 * and updates those three rows, all in one LitePal transaction. The result is true only when the
 * room's image files were removed, the expected number of positions and exactly one room row were
 * deleted, and each parent update touched exactly one row. Otherwise the transaction is never
 * marked successful, and endTransaction rolls the database changes back.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;

import org.litepal.LitePal;

import fenbevel.database.DatabaseUtil;

class DeleteSurveyRoomSource extends BaseDatabaseSource {
    public final ApPositionRoomBean room;
    public final ApPositionFloorBean floor;
    public final ApPositionBuildingBean building;
    public final ApPositionProjectBean project;

    public DeleteSurveyRoomSource(ApPositionBuildingBean apPositionBuildingBean, ApPositionFloorBean apPositionFloorBean, ApPositionProjectBean apPositionProjectBean, ApPositionRoomBean apPositionRoomBean) {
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
            int locatePositionCount = this.room.getTotalEngineeringPositionCount();
            // i2 is a 1/0 flag for the position delete; a room whose count is zero or negative
            // skips the delete and counts as success.
            int i2 = 1;
            if (locatePositionCount > 0) {
                i2 = 0;
                // The deleted row count must equal the room's stored
                // totalEngineeringPositionCount. For example, a count of 3 with only 2 matching
                // rows gives 2, which fails the whole operation.
                if (LitePal.deleteAll(ApPositionBean.class, "roomId = ?", this.room.getId() + "") == locatePositionCount) {
                    i2 = 1;
                }
            }
            int i3 = 1;
            if (this.room.delete() != 1) {
                i3 = 0;
            }
            // The counts written are the beans' current getter values; nothing here recomputes
            // them from the deleted rows.
            DatabaseUtil.setFieldValue(this.floor, "totalEngineeringPositionCount", this.floor.getTotalEngineeringPositionCount());
            DatabaseUtil.setFieldValue(this.floor, "testedEngineeringPositionCount", this.floor.getTestedEngineeringPositionCount());
            int i4 = 1;
            // update(id) must affect exactly one row; zero rows, or more than one, marks failure.
            if (this.floor.update(this.floor.getId()) != 1) {
                i4 = 0;
            }
            DatabaseUtil.setFieldValue(this.building, "totalEngineeringPositionCount", this.building.getTotalEngineeringPositionCount());
            DatabaseUtil.setFieldValue(this.building, "testedEngineeringPositionCount", this.building.getTestedEngineeringPositionCount());
            int i5 = 1;
            if (this.building.update(this.building.getId()) != 1) {
                i5 = 0;
            }
            DatabaseUtil.setFieldValue(this.project, "totalEngineeringPositionCount", this.project.getTotalEngineeringPositionCount());
            DatabaseUtil.setFieldValue(this.project, "testedEngineeringPositionCount", this.project.getTestedEngineeringPositionCount());
            int i6 = 1;
            if (this.project.update(this.project.getId()) != 1) {
                i6 = 0;
            }
            // The room's image files go only once every row change has matched, so a rollback
            // never leaves rows whose images are gone.
            boolean deletePositionFlag = i2 != 0 && i3 != 0 && i4 != 0 && i5 != 0 && i6 != 0
                    && PositionImageFileUtil.deletePositionImagesFile(this.room.getId());
            if (deletePositionFlag && i2 != 0 && i3 != 0 && i4 != 0 && i5 != 0 && i6 != 0) {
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
