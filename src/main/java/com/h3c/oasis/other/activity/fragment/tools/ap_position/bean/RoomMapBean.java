/*
 * Pairs a room with the measurement points shown on the map for it and a deleteStatus flag, and
 * sorts these entries by their rooms.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position.bean;

import java.util.List;

/**
 * 显示在地图上的房间数据
 * 地图上展示的房间图片
 * 该房间下的所有测量点信息
 */
public class RoomMapBean implements Comparable<RoomMapBean> {

    //房间信息
    private ApPositionRoomBean roomBean;

    //该房间下展示在地图上的测量点信息
    private List<ApPositionBean> positionBeanList;

    private boolean deleteStatus;

    public List<ApPositionBean> getPositionBeanList() {
        return positionBeanList;
    }

    public ApPositionRoomBean getRoomBean() {
        return roomBean;
    }



    public boolean isDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(boolean deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public void setPositionBeanList(List<ApPositionBean> positionBeanList) {
        this.positionBeanList = positionBeanList;
    }

    public void setRoomBean(ApPositionRoomBean roomBean) {
        this.roomBean = roomBean;
    }

    /**
     * Delegates to ApPositionRoomBean.compareTo, so the order follows room pinyin name, then room
     * id. roomBean must be set on this entry or the call throws NullPointerException. A null
     * roomBean on the other entry also throws once this room has a non-empty pinyin name.
     */
    @Override
    public int compareTo(RoomMapBean roomMapBean) {
        return roomBean.compareTo(roomMapBean.getRoomBean());
    }
}
