/*
 * Mutable holder for a room that is being added: the project, building and floor it belongs to,
 * its position, and a delete flag, with plain getters and setters for each field.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position.bean;

/**
 * 类功能描述：添加房间缓存数据
 */

public class AddRoomBean {

    private boolean delete;
    //房间所在位置
    private int position;

    private int projectId;

    private int buildingId;
    private int floorId ;
    //楼层
    private int floor;

    public int getBuildingId() {
        return buildingId;
    }

    public int getFloor() {
        return floor;
    }

    public int getFloorId() {
        return floorId;
    }

    public int getPosition() {
        return position;
    }

    public int getProjectId() {
        return projectId;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public AddRoomBean() {
        delete = false;
        // -1 is the value before setPosition runs, which keeps it apart from any real index of 0
        // or more; delete starts false.
        position = -1;
    }


    public AddRoomBean(int projectId, int buildingId, int floorId, int floor) {
        // Calls the no-argument constructor first, so this path gets the same defaults (delete
        // false, position -1) before the ids and floor are filled in.
        this();
        this.projectId = projectId;
        this.buildingId = buildingId;
        this.floorId = floorId;
        this.floor = floor;
    }
}
