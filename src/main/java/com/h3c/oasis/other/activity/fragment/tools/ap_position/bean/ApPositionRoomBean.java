/*
 * Holds one room of an AP-positioning project as a LitePal-persisted row, linked to its project,
 * building and floor by integer ids. It also stores the room name, image path, floor-plan strings
 * and counts of bound points, bound APs and engineering measurement points. projectId and
 * buildingId are indexed columns, which suits fetching rooms by project or by building. copySelf
 * duplicates the room through its setters, and compareTo sorts rooms by pinyin name with the id as
 * tie-breaker.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position.bean;

import android.text.TextUtils;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * AP定位--房间--实体类
 */
public class ApPositionRoomBean extends LitePalSupport implements Comparable<ApPositionRoomBean> {

    //所属工程项目id
    @Column(index = true)
    private int projectId;

    //工程项目楼层平面图id
    private String engineeringPlanId;

    //工程的楼层平面图
    public String engineeringBlueprint;

    //工程总测量点数
    @Column(defaultValue = "0")
    private int totalEngineeringPositionCount;

    //工程已测量点数
    @Column(defaultValue = "0")
    private int testedEngineeringPositionCount;

    //所属楼楼宇的自增id
    @Column(index = true)
    private int buildingId;

    //所属楼宇的楼层自增id
    private int floorId;

    //房间自增id
    private int id;

    //房间名
    private String roomName;

    //房间名拼音
    @Column(defaultValue = "0")
    private String pinYinName;

    //房间所在楼层
    private int floor;

    //房间图片的本地路径
    private String imagePath;

    //绑点数量
    @Column(defaultValue = "0")
    private int positionCount;

    //绑定AP数量
    @Column(defaultValue = "0")
    private int bindApPositionCount;

    //平面图
    public String blueprint;

    public ApPositionRoomBean() {
    }

    /**
     * Creates a new room and copies all fifteen fields through getter and setter pairs, including
     * the two public blueprint strings and the id. The copy therefore points at the same row id,
     * while setter calls on it leave this instance unchanged.
     */
    public ApPositionRoomBean copySelf() {
        ApPositionRoomBean apPositionRoomBean = new ApPositionRoomBean();
        apPositionRoomBean.setProjectId(getProjectId());
        apPositionRoomBean.setEngineeringPlanId(getEngineeringPlanId());
        apPositionRoomBean.setEngineeringBlueprint(getEngineeringBlueprint());
        apPositionRoomBean.setTotalEngineeringPositionCount(getTotalEngineeringPositionCount());
        apPositionRoomBean.setTestedEngineeringPositionCount(getTestedEngineeringPositionCount());
        apPositionRoomBean.setBuildingId(getBuildingId());
        apPositionRoomBean.setFloorId(getFloorId());
        apPositionRoomBean.setId(getId());
        apPositionRoomBean.setRoomName(getRoomName());
        apPositionRoomBean.setPinYinName(getPinYinName());
        apPositionRoomBean.setFloor(getFloor());
        apPositionRoomBean.setImagePath(getImagePath());
        apPositionRoomBean.setPositionCount(getPositionCount());
        apPositionRoomBean.setBindApPositionCount(getBindApPositionCount());
        apPositionRoomBean.setBlueprint(getBlueprint());
        return apPositionRoomBean;
    }

    public int getBindApPositionCount() {
        return bindApPositionCount;
    }

    /**
     * blueprint and engineeringBlueprint are declared public, so other code can read or overwrite
     * them directly and bypass these accessors.
     */
    public String getBlueprint() {
        return blueprint;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public String getEngineeringBlueprint() {
        return engineeringBlueprint;
    }

    public String getEngineeringPlanId() {
        return engineeringPlanId;
    }

    public int getFloor() {
        return floor;
    }

    public int getFloorId() {
        return floorId;
    }

    public int getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getPinYinName() {
        return pinYinName;
    }

    public int getPositionCount() {
        return positionCount;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getTestedEngineeringPositionCount() {
        return testedEngineeringPositionCount;
    }

    public int getTotalEngineeringPositionCount() {
        return totalEngineeringPositionCount;
    }

    public void setBindApPositionCount(int bindApPositionCount) {
        this.bindApPositionCount = bindApPositionCount;
    }

    public void setBlueprint(String blueprint) {
        this.blueprint = blueprint;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public void setEngineeringBlueprint(String engineeringBlueprint) {
        this.engineeringBlueprint = engineeringBlueprint;
    }

    public void setEngineeringPlanId(String engineeringPlanId) {
        this.engineeringPlanId = engineeringPlanId;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setPinYinName(String pinYinName) {
        this.pinYinName = pinYinName;
    }

    public void setPositionCount(int positionCount) {
        this.positionCount = positionCount;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setTestedEngineeringPositionCount(int testedEngineeringPositionCount) {
        this.testedEngineeringPositionCount = testedEngineeringPositionCount;
    }

    public void setTotalEngineeringPositionCount(int totalEngineeringPositionCount) {
        this.totalEngineeringPositionCount = totalEngineeringPositionCount;
    }

    /**
     * Sorts by pinYinName ascending. A null or empty pinYinName on this side returns 1 unless the
     * other side is nameless too, so nameless rooms go after named ones; two nameless rooms compare
     * by id.
     */
    @Override
    public int compareTo(ApPositionRoomBean apPositionBuildingBean) {
        if (TextUtils.isEmpty(getPinYinName())) {
            if (TextUtils.isEmpty(apPositionBuildingBean.getPinYinName())) {
                return compareId(apPositionBuildingBean);
            }
            return 1;
        }
        if (TextUtils.isEmpty(apPositionBuildingBean.getPinYinName())) {
            return -1;
        }
        // Same name falls back to the id: room 7 against room 3 returns 1, so the lower id goes
        // first. Equal ids return 0.
        if (getPinYinName().equals(apPositionBuildingBean.getPinYinName())) {
            return compareId(apPositionBuildingBean);
        }
        // Different names compare by String.compareTo: "ka" against "ke" gives 'a' - 'e' = -4, so
        // "ka" sorts first.
        return getPinYinName().compareTo(apPositionBuildingBean.getPinYinName());
    }

    private int compareId(ApPositionRoomBean other) {
        if (getId() > other.getId()) {
            return 1;
        }
        if (getId() < other.getId()) {
            return -1;
        }
        return 0;
    }
}
