/*
 * Builds a list of RoomMapBean, one per room on a floor, each pairing the room with its positions.
 * Rooms and positions come from two queries and are joined in memory by matching a position's
 * roomId to the room's id.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 根据楼层id获取所有房间List<RoomMapBean>
 */
class LoadFloorRoomMapsSource extends BaseDatabaseSource {
    public final int floorId;

    public LoadFloorRoomMapsSource(int floorId) {
        this.floorId = floorId;
    }

    @Override
    public final Object load() throws Exception {
        // Rooms are sorted by pinYinName, with ties broken by id, and the result keeps that order.
        List<ApPositionRoomBean> roomBeans = LitePal.where("floorId = ?", String.valueOf(floorId)).order("pinYinName asc, id asc").find(ApPositionRoomBean.class);
        List<ApPositionBean> positionBeans = LitePal.where("floorId = ?", String.valueOf(floorId)).order("roomId asc, id asc").find(ApPositionBean.class);
        List<RoomMapBean> roomMapList = new ArrayList<>();
        for (ApPositionRoomBean roomBean : roomBeans) {
            RoomMapBean roomMapBean = new RoomMapBean();
            roomMapBean.setRoomBean(roomBean);

            List<ApPositionBean> positionBeanList = new ArrayList<>();
            for (ApPositionBean positionBean : positionBeans) {
                // Every room scans the whole position list. Positions whose roomId matches no room
                // are left out, and a room with none gets an empty list.
                if (positionBean.getRoomId() == roomBean.getId()) {
                    positionBeanList.add(positionBean);
                }
            }

            roomMapBean.setPositionBeanList(positionBeanList);
            roomMapList.add(roomMapBean);
        }
        return roomMapList;
    }
}
