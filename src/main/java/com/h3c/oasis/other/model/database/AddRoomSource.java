/*
 * Saves a new room and raises the room count of its floor, building and project by one inside a
 * single LitePal transaction. The room is saved as passed in, and none of its ids are set here.
 * The three parent rows are updated through the objects returned by copySelf(). All four steps
 * must succeed, with each update changing exactly one row, before the transaction commits. The
 * result is then a new RoomMapBean holding the room; otherwise it is null.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;

import org.litepal.LitePal;

class AddRoomSource extends BaseDatabaseSource {

    public final ApPositionProjectBean project;
    public final ApPositionBuildingBean building;
    public final ApPositionFloorBean floor;
    public final ApPositionRoomBean room;
    /**
     * The parameter order differs from the field order: building comes first and project third.
     */
    public AddRoomSource(ApPositionBuildingBean building,
                       ApPositionFloorBean floor, ApPositionProjectBean project,
                       ApPositionRoomBean room) {
        super();
        this.project = project;
        this.building = building;
        this.floor = floor;
        this.room = room;
    }

    @Override
    public final Object load() throws Exception {
        ApPositionProjectBean project = this.project.copySelf();
        ApPositionBuildingBean building = this.building.copySelf();
        ApPositionFloorBean floor = this.floor.copySelf();

        boolean success = false;
        try {
            LitePal.beginTransaction();

            boolean ok1 = room.save();

            boolean ok2 = false;
            // Each parent's room total rises by exactly one. For example, a floor with 5 rooms is
            // written with 6.
            floor.setRoomCount(floor.getRoomCount() + 1);
            int ret = floor.update(floor.getId());
            if (ret == 1) {
                ok2 = true;
            }

            boolean ok3 = false;
            building.setTotalRoomCount(building.getTotalRoomCount() + 1);
            ret = building.update(building.getId());
            if (ret == 1) {
                ok3 = true;
            }

            boolean ok4 = false;
            project.setTotalRoomCount(project.getTotalRoomCount() + 1);
            ret = project.update(project.getId());
            if (ret == 1) {
                ok4 = true;
            }

            success = (ok1 && ok2 && ok3 && ok4);
            if (success) {
                LitePal.setTransactionSuccessful();
            }
        } finally {
            LitePal.endTransaction();
        }

        if (success) {
            RoomMapBean roomMap = new RoomMapBean();
            roomMap.setRoomBean(room);
            return roomMap;
        }
        return null;
    }
}
