/*
 * Keeps the user's current project, building, floor, room and room map as plain fields on the
 * activity, so every screen it hosts reads and writes one shared copy. The getters and setters
 * only read or assign these fields, with no checks, copying or clearing. Each value is null until
 * first set and stays until a caller replaces it.
 */
package com.h3c.oasis.other.activity.impl;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;

/**
 * @Desc 公用数据放到activity中
 */
public class ApPositionActivity extends OtherStacksActivity {
    /**
     * The levels are stored independently, so setting a new project or building leaves floor, room
     * and map as they were until callers set them too.
     */
    public ApPositionProjectBean projectBean;//当前项目
    public ApPositionBuildingBean buildingBean;//当前楼宇
    public ApPositionFloorBean floorBean;//当前楼层
    public ApPositionRoomBean roomBean;//当前房间
    /**
     * Public like the other fields, so it can be used directly as well as through
     * getCurrRoomMapBean.
     */
    public RoomMapBean roomMapBean;

    public ApPositionBuildingBean getCurrBuildingBean() {
        return buildingBean;
    }

    public ApPositionFloorBean getCurrFloorBean() {
        return floorBean;
    }

    public ApPositionProjectBean getCurrProjectBean() {
        return projectBean;
    }

    public ApPositionRoomBean getCurrRoomBean() {
        return roomBean;
    }

    public RoomMapBean getCurrRoomMapBean() {
        return roomMapBean;
    }

    public void setCurrBuildingBean(ApPositionBuildingBean buildingBean) {
        this.buildingBean = buildingBean;
    }

    public void setCurrFloorBean(ApPositionFloorBean floorBean) {
        this.floorBean = floorBean;
    }

    public void setCurrProjectBean(ApPositionProjectBean projectBean) {
        this.projectBean = projectBean;
    }

    public void setCurrRoomBean(ApPositionRoomBean roomBean) {
        this.roomBean = roomBean;
    }

    public void setCurrRoomMapBean(RoomMapBean roomMapBean) {
        this.roomMapBean = roomMapBean;
    }
}
