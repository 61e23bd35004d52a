/*
 * Deletes one room and its positions, then takes that room's figures off its floor, building and
 * project, all in one LitePal transaction. The room comes out of the RoomMapBean. Its position and
 * bound-position counts are read before deletion so that they can be both checked and subtracted.
 * Every parent field is adjusted first, and the three rows are updated afterwards; each update
 * must change exactly one row. Success commits and returns the same RoomMapBean that was passed
 * in, while any failed check rolls back and returns null.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;

import fenbevel.database.DatabaseUtil;

import org.litepal.LitePal;

class DeleteRoomSource extends BaseDatabaseSource {

    public final ApPositionProjectBean project;
    public final ApPositionBuildingBean building;
    public final ApPositionFloorBean floor;
    public final RoomMapBean roomMap;
    /**
     * The last parameter is the RoomMapBean wrapper, stored in roomMap.
     */
    public DeleteRoomSource(ApPositionProjectBean project,
                       ApPositionBuildingBean building, ApPositionFloorBean floor,
                       RoomMapBean roomMap) {
        super();
        this.project = project;
        this.building = building;
        this.floor = floor;
        this.roomMap = roomMap;
    }

    @Override
    public final Object load() throws Exception {
        ApPositionProjectBean project = this.project.copySelf();
        ApPositionBuildingBean building = this.building.copySelf();
        ApPositionFloorBean floor = this.floor.copySelf();
        ApPositionRoomBean room = roomMap.getRoomBean().copySelf();

        int positionCount = room.getPositionCount();
        int bindApPositionCount = room.getBindApPositionCount();

        boolean success = false;
        try {
            LitePal.beginTransaction();

            boolean ok1 = false;
            // Positions are matched by roomId, and the number deleted must equal positionCount
            // exactly. A room with no positions skips the delete.
            if (positionCount > 0) {
                int ret = LitePal.deleteAll(ApPositionBean.class, "roomId = ?", "" + room.getId());
                if (ret == positionCount) {
                    ok1 = true;
                }
            } else {
                ok1 = true;
            }

            boolean ok2 = false;
            int ret = LitePal.delete(ApPositionRoomBean.class, room.getId());
            if (ret == 1) {
                ok2 = true;
            }

            // For example, deleting a room with 3 positions, 2 of them bound, lowers positionCount
            // (totalPositionCount on building and project) by 3 and bindApPositionCount by 2 on
            // the floor, building and project.
            if (positionCount > 0) {
                DatabaseUtil.setFieldValue(floor, "positionCount", floor.getPositionCount() - positionCount);
                DatabaseUtil.setFieldValue(building, "totalPositionCount", building.getTotalPositionCount() - positionCount);
                DatabaseUtil.setFieldValue(project, "totalPositionCount", project.getTotalPositionCount() - positionCount);
            }
            if (bindApPositionCount > 0) {
                DatabaseUtil.setFieldValue(floor, "bindApPositionCount", floor.getBindApPositionCount() - bindApPositionCount);
                DatabaseUtil.setFieldValue(building, "bindApPositionCount", building.getBindApPositionCount() - bindApPositionCount);
                DatabaseUtil.setFieldValue(project, "bindApPositionCount", project.getBindApPositionCount() - bindApPositionCount);
            }
            // A room counts as not empty only when it has positions, so notEmptyRoomCount falls by
            // one only in that case. Deleting a room with no positions leaves it unchanged.
            if (positionCount > 0) {
                DatabaseUtil.setFieldValue(floor, "notEmptyRoomCount", floor.getNotEmptyRoomCount() - 1);
                DatabaseUtil.setFieldValue(building, "notEmptyRoomCount", building.getNotEmptyRoomCount() - 1);
                DatabaseUtil.setFieldValue(project, "notEmptyRoomCount", project.getNotEmptyRoomCount() - 1);
            }
            // The room total always drops by one at every level, whatever the room held.
            DatabaseUtil.setFieldValue(floor, "roomCount", floor.getRoomCount() - 1);
            DatabaseUtil.setFieldValue(building, "totalRoomCount", building.getTotalRoomCount() - 1);
            DatabaseUtil.setFieldValue(project, "totalRoomCount", project.getTotalRoomCount() - 1);

            boolean ok3 = false;
            ret = floor.update(floor.getId());
            if (ret == 1) {
                ok3 = true;
            }

            boolean ok4 = false;
            ret = building.update(building.getId());
            if (ret == 1) {
                ok4 = true;
            }

            boolean ok5 = false;
            ret = project.update(project.getId());
            if (ret == 1) {
                ok5 = true;
            }

            // endTransaction runs in finally, so an exception also ends the transaction
            // uncommitted and then reaches the caller.
            success = (ok1 && ok2 && ok3 && ok4 && ok5);
            if (success) {
                LitePal.setTransactionSuccessful();
            }
        } finally {
            LitePal.endTransaction();
        }

        if (success) {
            return roomMap;
        }
        return null;
    }
}
