/*
 * Deletes one building and everything under it in a single LitePal transaction, then lowers the
 * owning project's totals by the building's figures. The constructor only stores the project and
 * building. load() works on the objects returned by copySelf(), checks every delete and update
 * against the count it expects, and commits only when all checks pass. On any mismatch the
 * transaction ends without being marked successful, so it rolls back and load() returns null. On
 * success it returns the building object that was passed to the constructor.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;

import fenbevel.database.DatabaseUtil;

import org.litepal.LitePal;

class DeleteBuildingSource extends BaseDatabaseSource {

    public final ApPositionProjectBean project;
    public final ApPositionBuildingBean building;
    public DeleteBuildingSource(ApPositionProjectBean project,
                       ApPositionBuildingBean building) {
        super();
        this.project = project;
        this.building = building;
    }

    @Override
    public final Object load() throws Exception {
        ApPositionProjectBean project = this.project.copySelf();
        ApPositionBuildingBean building = this.building.copySelf();

        // The expected row counts come from the building's stored totals before anything is
        // deleted, and each deleteAll below must match them exactly. For example, a stored total
        // of 4 positions with only 3 rows present gives ret 3, ok1 false and a rollback.
        int positionCount = building.getTotalPositionCount();
        int roomCount = building.getTotalRoomCount();
        int floorCount = building.getFloorCount();

        boolean success = false;
        try {
            LitePal.beginTransaction();

            boolean ok1 = false;
            // With a zero count no delete runs and the step passes, so an empty building does not
            // fail the check.
            if (positionCount > 0) {
                int ret = LitePal.deleteAll(ApPositionBean.class, "buildingId = ?", "" + building.getId());
                if (ret == positionCount) {
                    ok1 = true;
                }
            } else {
                ok1 = true;
            }

            boolean ok2 = false;
            if (roomCount > 0) {
                int ret = LitePal.deleteAll(ApPositionRoomBean.class, "buildingId = ?", "" + building.getId());
                if (ret == roomCount) {
                    ok2 = true;
                }
            } else {
                ok2 = true;
            }

            boolean ok3 = false;
            if (floorCount > 0) {
                int ret = LitePal.deleteAll(ApPositionFloorBean.class, "buildingId = ?", "" + building.getId());
                if (ret == floorCount) {
                    ok3 = true;
                }
            } else {
                ok3 = true;
            }

            boolean ok4 = false;
            // The delete of the building row itself must remove exactly one row.
            int ret = LitePal.delete(ApPositionBuildingBean.class, building.getId());
            if (ret == 1) {
                ok4 = true;
            }

            // The project totals are reduced by the building's own figures through
            // DatabaseUtil.setFieldValue. For example, a project with 5 floors that loses a
            // 2-floor building is written back with 3.
            DatabaseUtil.setFieldValue(project, "buildingCount", project.getBuildingCount() - 1);
            DatabaseUtil.setFieldValue(project, "floorCount", project.getFloorCount() - building.getFloorCount());
            DatabaseUtil.setFieldValue(project, "totalRoomCount", project.getTotalRoomCount() - building.getTotalRoomCount());
            DatabaseUtil.setFieldValue(project, "notEmptyRoomCount", project.getNotEmptyRoomCount() - building.getNotEmptyRoomCount());
            DatabaseUtil.setFieldValue(project, "totalPositionCount", project.getTotalPositionCount() - building.getTotalPositionCount());
            DatabaseUtil.setFieldValue(project, "bindApPositionCount", project.getBindApPositionCount() - building.getBindApPositionCount());

            boolean ok5 = false;
            ret = project.update(project.getId());
            if (ret == 1) {
                ok5 = true;
            }

            // The commit needs all five flags. endTransaction in the finally block always runs, so
            // an exception also ends the transaction uncommitted and then reaches the caller.
            success = (ok1 && ok2 && ok3 && ok4 && ok5);
            if (success) {
                LitePal.setTransactionSuccessful();
            }
        } finally {
            LitePal.endTransaction();
        }

        if (success) {
            return this.building;
        }
        return null;
    }
}
