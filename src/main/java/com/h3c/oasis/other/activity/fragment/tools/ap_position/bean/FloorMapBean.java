/*
 * Pairs one floor with the room map entries drawn on it; both references start null and are filled
 * only through the setters.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position.bean;

import java.util.List;

/**
 * 所选楼宇下所选楼层的地图信息
 */
public class FloorMapBean {

    // 楼宇下的楼层信息
    private ApPositionFloorBean floorBean;

    // 该楼层下的房间和测量点信息
    private List<RoomMapBean> roomMapBeanList;

    public ApPositionFloorBean getFloorBean() {
        return floorBean;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this bean.
     */
    public List<RoomMapBean> getRoomMapBeanList() {
        return roomMapBeanList;
    }

    public void setFloorBean(ApPositionFloorBean floorBean) {
        this.floorBean = floorBean;
    }

    public void setRoomMapBeanList(List<RoomMapBean> roomMapBeanList) {
        this.roomMapBeanList = roomMapBeanList;
    }
}
