package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;

import java.util.ArrayList;
import java.util.List;

import fenbevel.cloudnet2.StringAppender;

import org.litepal.LitePal;

class LoadRoomMapsSource extends BaseDatabaseSource {
    public LoadRoomMapsSource(int i) {
        this.buildingId = i;
    }

    public final int buildingId;

    @Override
    public final Object load() throws Exception {
        List<ApPositionFloorBean> floorList = LitePal.where("buildingId = ?", StringAppender.appendToString(new StringBuilder(), this.buildingId, "")).order("floor asc").find(ApPositionFloorBean.class);
        List<ApPositionRoomBean> roomList = LitePal.where("buildingId = ?", StringAppender.appendToString(new StringBuilder(), this.buildingId, "")).order("floorId asc, pinYinName asc, id asc").find(ApPositionRoomBean.class);
        ArrayList mapBeanList = new ArrayList<>();
        for (ApPositionFloorBean floor : floorList) {
            mapBeanList.add(floor);
            // Rooms arrive sorted by floorId, pinYinName and id, so each floor's rooms keep that
            // order; a room whose floorId matches none of the floors is left out.
            for (ApPositionRoomBean room : roomList) {
                if (room.getFloorId() == floor.getId()) {
                    RoomMapBean roomMap = new RoomMapBean();
                    roomMap.setRoomBean(room);
                    mapBeanList.add(roomMap);
                }
            }
        }
        // Floors 1 and 2 with room R1 on floor 1 and R2 on floor 2 give [floor 1, R1, floor 2,
        // R2].
        return mapBeanList;
    }
}
