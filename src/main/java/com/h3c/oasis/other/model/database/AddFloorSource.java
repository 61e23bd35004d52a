/*
 * Adds one floor with a given number of rooms to a building and raises the building's and
 * project's floor and room totals, all inside one LitePal transaction. The new floor is saved
 * first so that its id can be given to every generated room. The room rows are then saved
 * together, and the building and project rows are updated. If any save fails, or any update
 * changes a number of rows other than one, the transaction is not marked successful and load()
 * returns null; otherwise it returns the saved floor bean.
 */
package com.h3c.oasis.other.model.database;

import android.text.TextUtils;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

class AddFloorSource extends BaseDatabaseSource {

    public final ApPositionProjectBean project;
    public final ApPositionBuildingBean building;
    /**
     * When upOrDown is true the floor is stored with a positive number and the up prefixes. When
     * it is false the floor number is stored negated and the down prefixes are used.
     */
    public final boolean upOrDown;
    public final int floor;
    public final int roomCount;
    public AddFloorSource(ApPositionProjectBean project,
                       ApPositionBuildingBean building, boolean upOrDown,
                       int floor, int roomCount) {
        super();
        this.project = project;
        this.building = building;
        this.upOrDown = upOrDown;
        this.floor = floor;
        this.roomCount = roomCount;
    }

    @Override
    public final Object load() throws Exception {
        ApPositionProjectBean project = this.project.copySelf();
        ApPositionBuildingBean building = this.building.copySelf();

        ApPositionFloorBean floorBean = new ApPositionFloorBean();
        floorBean.setProjectId(project.getId());
        floorBean.setBuildingId(building.getId());
        floorBean.setUpOrDown(upOrDown);
        // For example, floor 2 with upOrDown false is stored as -2, with prefix "B" when the
        // building has no down floor prefix. With upOrDown true it is stored as 2, with "F" as the
        // fallback.
        if (upOrDown) {
            floorBean.setFloor(floor);
            String upFloorPrefix = TextUtils.isEmpty(building.getUpFloorPrefix()) ? "F" : building
                    .getUpFloorPrefix();
            floorBean.setFloorPrefix(upFloorPrefix);
        } else {
            floorBean.setFloor(-floor);
            String downFloorPrefix = TextUtils.isEmpty(building.getDownFloorPrefix()) ? "B" : building
                    .getDownFloorPrefix();
            floorBean.setFloorPrefix(downFloorPrefix);
        }
        floorBean.setRoomCount(roomCount);

        boolean success = false;
        try {
            LitePal.beginTransaction();

            boolean ok1 = floorBean.save();

            boolean ok2 = false;
            // Rooms are numbered 1 to roomCount. Each name comes from
            // ApPositionModel.makeRoomName, given the unsigned floor number, the room index and
            // the room prefix for the floor's side. floorBean.getId() only has a value here
            // because save() ran above.
            List<ApPositionRoomBean> roomList = new ArrayList<>();
            String prefix = upOrDown ? building.getUpRoomPrefix() : building.getDownRoomPrefix();
            for (int i=1; i<=roomCount; i++) {
                ApPositionRoomBean roomBean = new ApPositionRoomBean();
                roomBean.setProjectId(project.getId());
                roomBean.setBuildingId(building.getId());
                roomBean.setFloorId(floorBean.getId());
                String roomName = ApPositionModel.makeRoomName(floor, i, prefix);
                roomBean.setRoomName(roomName);
                roomList.add(roomBean);
            }
            ok2 = LitePal.saveAll(roomList);

            boolean ok3 = false;
            // The building and the project each gain one floor and roomCount rooms. For example,
            // adding 6 rooms to a project total of 20 writes 26.
            building.setFloorCount(building.getFloorCount() + 1);
            building.setTotalRoomCount(building.getTotalRoomCount() + roomCount);
            int ret = building.update(building.getId());
            if (ret == 1) {
                ok3 = true;
            }
            boolean ok4 = false;
            project.setFloorCount(project.getFloorCount() + 1);
            project.setTotalRoomCount(project.getTotalRoomCount() + roomCount);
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
            return floorBean;
        }
        return null;
    }
}
