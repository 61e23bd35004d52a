/*
 * Deletes one floor with its rooms and positions in a single LitePal transaction and subtracts
 * that floor's figures from its building and project. The expected counts are taken from the floor
 * before any delete, and each deleteAll must remove exactly that many rows. The floor, building
 * and project operations must each affect exactly one row. Any mismatch leaves the transaction
 * unmarked, so it rolls back and load() returns null. Success returns the floor object that was
 * passed to the constructor.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;

import fenbevel.database.DatabaseUtil;

import org.litepal.LitePal;

class DeleteFloorSource extends BaseDatabaseSource {

    public final ApPositionProjectBean project;
    public final ApPositionBuildingBean building;
    public final ApPositionFloorBean floor;
    public DeleteFloorSource(ApPositionProjectBean project,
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

        // These four figures drive both the row-count checks and the amounts subtracted from the
        // building and project. They are read once, before the floor row is gone.
        int positionCount = floor.getPositionCount();
        int bindApPositionCount = floor.getBindApPositionCount();
        int roomCount = floor.getRoomCount();
        int notEmptyRoomCount = floor.getNotEmptyRoomCount();

        boolean success = false;
        try {
            LitePal.beginTransaction();

            boolean ok1 = false;
            // Positions and rooms are matched by floorId. A zero stored count skips the delete and
            // passes the step.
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

            boolean ok3 = false;
            // The floor row itself is removed here, which is why floorCount drops by one on both
            // parents below.
            int ret = LitePal.delete(ApPositionFloorBean.class, floor.getId());
            if (ret == 1) {
                ok3 = true;
            }

            boolean ok4 = false;
            // The building totals fall by the floor's figures. For example, a building with 30
            // rooms that loses a floor of 8 rooms is written with 22 rooms and one floor fewer.
            DatabaseUtil.setFieldValue(building, "floorCount", building.getFloorCount() - 1);
            DatabaseUtil.setFieldValue(building, "totalRoomCount", building.getTotalRoomCount() - roomCount);
            DatabaseUtil.setFieldValue(building, "notEmptyRoomCount", building.getNotEmptyRoomCount() - notEmptyRoomCount);
            DatabaseUtil.setFieldValue(building, "totalPositionCount", building.getTotalPositionCount() - positionCount);
            DatabaseUtil.setFieldValue(building, "bindApPositionCount", building.getBindApPositionCount() - bindApPositionCount);
            ret = building.update(building.getId());
            if (ret == 1) {
                ok4 = true;
            }

            boolean ok5 = false;
            // The project receives the same deductions as the building, so the totals at the two
            // levels fall by the same amounts.
            DatabaseUtil.setFieldValue(project, "floorCount", project.getFloorCount() - 1);
            DatabaseUtil.setFieldValue(project, "totalRoomCount", project.getTotalRoomCount() - roomCount);
            DatabaseUtil.setFieldValue(project, "notEmptyRoomCount", project.getNotEmptyRoomCount() - notEmptyRoomCount);
            DatabaseUtil.setFieldValue(project, "totalPositionCount", project.getTotalPositionCount() - positionCount);
            DatabaseUtil.setFieldValue(project, "bindApPositionCount", project.getBindApPositionCount() - bindApPositionCount);
            ret = project.update(project.getId());
            if (ret == 1) {
                ok5 = true;
            }

            // endTransaction runs in finally, so an exception also leaves the transaction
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
