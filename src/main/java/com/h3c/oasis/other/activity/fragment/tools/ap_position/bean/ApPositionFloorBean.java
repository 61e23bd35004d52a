/*
 * Stores one floor of a building through LitePal. A floor is keyed by project and building id and
 * marked by upOrDown as an upper or lower floor. It holds a number, name and prefix, plus stored
 * counts of rooms, non-empty rooms, positions, AP bindings and engineering tests. deleteStatus is
 * an in-memory flag that is never persisted. copySelf makes a partial copy, and toString renders
 * the bean as JSON through Gson.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position.bean;

import com.google.gson.Gson;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class ApPositionFloorBean extends LitePalSupport {

    /**
     * projectId and buildingId are indexed, so LitePal creates database indexes for queries that
     * filter on them.
     */
    @Column(index = true)
    private int projectId;
    @Column(index = true)
    private int buildingId;
    private int id;
    private boolean upOrDown;//true楼上  false楼下
    /**
     * The column defaults of 0 here and on the counts below apply in the table; a new Java object
     * already holds 0 in these ints.
     */
    @Column(defaultValue = "0")
    private int floor;
    private String floorName;
    private String floorPrefix;
    @Column(defaultValue = "0")
    private int roomCount;
    @Column(defaultValue = "0")
    private int bindApPositionCount;
    @Column(defaultValue = "0")
    private int positionCount;
    @Column(defaultValue = "0")
    private int totalEngineeringPositionCount;
    @Column(defaultValue = "0")
    private int testedEngineeringPositionCount;
    @Column(defaultValue = "0")
    private int notEmptyRoomCount;
    /**
     * ignore = true keeps LitePal from mapping this field to a column. It is never saved or
     * loaded, so every bean read from the database has it false, though it still appears in
     * toString's JSON.
     */
    @Column(ignore = true)
    private boolean deleteStatus;

    /**
     * Copies the ids, upOrDown, floor, floorPrefix and every count into a new bean. floorName and
     * deleteStatus are not copied, so the copy has floorName null and deleteStatus false.
     */
    public ApPositionFloorBean copySelf() {
        ApPositionFloorBean apPositionFloorBean = new ApPositionFloorBean();
        apPositionFloorBean.setProjectId(getProjectId());
        apPositionFloorBean.setBuildingId(getBuildingId());
        apPositionFloorBean.setId(getId());
        apPositionFloorBean.setUpOrDown(isUpOrDown());
        apPositionFloorBean.setFloor(getFloor());
        apPositionFloorBean.setFloorPrefix(getFloorPrefix());
        apPositionFloorBean.setRoomCount(getRoomCount());
        apPositionFloorBean.setNotEmptyRoomCount(getNotEmptyRoomCount());
        apPositionFloorBean.setPositionCount(getPositionCount());
        apPositionFloorBean.setBindApPositionCount(getBindApPositionCount());
        apPositionFloorBean.setTotalEngineeringPositionCount(getTotalEngineeringPositionCount());
        apPositionFloorBean.setTestedEngineeringPositionCount(getTestedEngineeringPositionCount());
        return apPositionFloorBean;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getTestedEngineeringPositionCount() {
        return testedEngineeringPositionCount;
    }

    public void setTestedEngineeringPositionCount(int testedEngineeringPositionCount) {
        this.testedEngineeringPositionCount = testedEngineeringPositionCount;
    }

    public int getTotalEngineeringPositionCount() {
        return totalEngineeringPositionCount;
    }

    public void setTotalEngineeringPositionCount(int totalEngineeringPositionCount) {
        this.totalEngineeringPositionCount = totalEngineeringPositionCount;
    }

    public boolean isDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(boolean deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNotEmptyRoomCount() {
        return notEmptyRoomCount;
    }

    public void setNotEmptyRoomCount(int notEmptyRoomCount) {
        this.notEmptyRoomCount = notEmptyRoomCount;
    }

    public int getBindApPositionCount() {
        return bindApPositionCount;
    }

    public void setBindApPositionCount(int bindApPositionCount) {
        this.bindApPositionCount = bindApPositionCount;
    }

    public int getPositionCount() {
        return positionCount;
    }

    public void setPositionCount(int positionCount) {
        this.positionCount = positionCount;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public boolean isUpOrDown() {
        return upOrDown;
    }

    public void setUpOrDown(boolean upOrDown) {
        this.upOrDown = upOrDown;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getFloorPrefix() {
        return floorPrefix;
    }

    public void setFloorPrefix(String floorPrefix) {
        this.floorPrefix = floorPrefix;
    }

    @Override
    public String toString() {
        // Gson serializes every non-transient field, deleteStatus included, because it does not
        // read LitePal's annotations; a new Gson is created on each call.
        return new Gson().toJson(this);
    }
}
