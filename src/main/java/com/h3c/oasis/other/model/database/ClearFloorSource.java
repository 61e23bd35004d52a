/*
 * Empties one floor inside one LitePal transaction: it deletes all the floor's positions and rooms
 * but keeps the floor row, resets the floor's counters and subtracts the removed figures from its
 * building and project. The four counts are captured from the floor first, because they serve both
 * as the expected deleteAll results and as the amounts to subtract. The commit happens only if
 * every delete matches and each of the three updates changes exactly one row. Otherwise the
 * changes roll back and load() returns null. On success the floor object given to the constructor
 * is returned.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;

import fenbevel.database.DatabaseUtil;

import org.litepal.LitePal;

class ClearFloorSource extends BaseDatabaseSource {

    public final ApPositionProjectBean project;
    public final ApPositionBuildingBean building;
    public final ApPositionFloorBean floor;
    public ClearFloorSource(ApPositionProjectBean project,
                       ApPositionBuildingBean building, ApPositionFloorBean floor) {
        super();
        this.project = project;
        this.building = building;
        this.floor = floor;
    }

    @Override
    public final Object load() throws Exception {
        ApPositionProjectBean project = this.project.copySelf();
        ApPositionBuildingBean building = this.building.copySelf();
        ApPositionFloorBean floor = this.floor.copySelf();

        int positionCount = floor.getPositionCount();
        int bindApPositionCount = floor.getBindApPositionCount();
        int roomCount = floor.getRoomCount();
        int notEmptyRoomCount = floor.getNotEmptyRoomCount();

        boolean success = false;
        try {
            LitePal.beginTransaction();

            boolean ok1 = false;
            // Rows are matched by floorId. A zero stored count skips the delete and passes the
            // step, while a nonzero count must equal the number of deleted rows exactly.
            if (positionCount > 0) {
                int ret = LitePal.deleteAll(ApPositionBean.class, "floorId = ?", "" + floor.getId());
                if (ret == positionCount) {
                    ok1 = true;
                }
            } else {
                ok1 = true;
            }

            boolean ok2 = false;
            if (roomCount > 0) {
                int ret = LitePal.deleteAll(ApPositionRoomBean.class, "floorId = ?", "" + floor.getId());
                if (ret == roomCount) {
                    ok2 = true;
                }
            } else {
                ok2 = true;
            }

            // LitePal's update() does not write fields that hold their default value, so
            // setToDefault is what makes these four counters go back to zero in the row.
            floor.setToDefault("positionCount");
            floor.setToDefault("bindApPositionCount");
            floor.setToDefault("roomCount");
            floor.setToDefault("notEmptyRoomCount");

            boolean ok3 = false;
            int ret = floor.update(floor.getId());
            if (ret == 1) {
                ok3 = true;
            }

            boolean ok4 = false;
            // floorCount is left alone because the floor row stays; only the position,
            // bound-position and room figures are subtracted. For example, a building with 40
            // positions that clears a floor of 12 is written with 28.
            DatabaseUtil.setFieldValue(building, "totalPositionCount", building.getTotalPositionCount() - positionCount);
            DatabaseUtil.setFieldValue(building, "bindApPositionCount", building.getBindApPositionCount() - bindApPositionCount);
            DatabaseUtil.setFieldValue(building, "totalRoomCount", building.getTotalRoomCount() - roomCount);
            DatabaseUtil.setFieldValue(building, "notEmptyRoomCount", building.getNotEmptyRoomCount() - notEmptyRoomCount);
            ret = building.update(building.getId());
            if (ret == 1) {
                ok4 = true;
            }

            boolean ok5 = false;
            // The project gets the same four deductions as the building.
            DatabaseUtil.setFieldValue(project, "totalPositionCount", project.getTotalPositionCount() - positionCount);
            DatabaseUtil.setFieldValue(project, "bindApPositionCount", project.getBindApPositionCount() - bindApPositionCount);
            DatabaseUtil.setFieldValue(project, "totalRoomCount", project.getTotalRoomCount() - roomCount);
            DatabaseUtil.setFieldValue(project, "notEmptyRoomCount", project.getNotEmptyRoomCount() - notEmptyRoomCount);
            ret = project.update(project.getId());
            if (ret == 1) {
                ok5 = true;
            }

            // endTransaction runs in finally, so an exception also ends the transaction
            // uncommitted before it reaches the caller.
            success = (ok1 && ok2 && ok3 && ok4 && ok5);
            if (success) {
                LitePal.setTransactionSuccessful();
            }
        } finally {
            LitePal.endTransaction();
        }

        if (success) {
            return this.floor;
        }
        return null;
    }
}
