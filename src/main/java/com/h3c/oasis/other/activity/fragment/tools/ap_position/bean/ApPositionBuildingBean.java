/*
 * Stores one building of a project through LitePal. It holds the floor layout: counts and name
 * prefixes for upper and lower floors, rooms per floor and room prefixes. It also holds stored
 * totals for rooms, non-empty rooms, positions, AP bindings and engineering tests, plus creation
 * and last-edit times. copySelf clones every declared field into a new instance, and equals treats
 * two beans as the same building whenever their ids match. compareTo sorts by pinYinName and then
 * by createTime, placing beans with no pinYinName last, and toString yields the display name.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position.bean;

import android.text.TextUtils;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class ApPositionBuildingBean extends LitePalSupport implements Comparable<ApPositionBuildingBean> {

    /**
     * Indexed so LitePal builds a database index on projectId.
     */
    @Column(index = true)
    private int projectId;
    private int id;
    private String buildingName;
    /**
     * A row that takes the column default holds the string "0" here, and compareTo treats that as
     * a real pinYinName rather than an empty one.
     */
    @Column(defaultValue = "0")
    private String pinYinName;
    @Column(defaultValue = "0")
    private int upFloorCount;
    /**
     * The defaults F and B apply only at the column level; a bean made with new holds null in both
     * prefixes until a setter runs.
     */
    @Column(defaultValue = "F")
    private String upFloorPrefix;
    @Column(defaultValue = "0")
    private int downFloorCount;
    @Column(defaultValue = "B")
    private String downFloorPrefix;
    @Column(defaultValue = "0")
    private int eachFloorRoomCount;
    /**
     * The room prefixes have no column default, so they stay null until they are set.
     */
    private String upRoomPrefix;
    private String downRoomPrefix;
    /**
     * floorCount and the totals below are stored values that are set through setters; nothing in
     * this class derives them from the floor or room counts.
     */
    @Column(defaultValue = "0")
    private int floorCount;
    @Column(defaultValue = "0")
    private int totalRoomCount;
    @Column(defaultValue = "0")
    private int notEmptyRoomCount;
    @Column(defaultValue = "0")
    private int totalPositionCount;
    @Column(defaultValue = "0")
    private int bindApPositionCount;
    /**
     * createTime also breaks ties between equal pinYinName values in compareTo.
     */
    @Column(defaultValue = "0")
    private long createTime;
    @Column(defaultValue = "0")
    private long lastEditTime;
    @Column(defaultValue = "0")
    private int totalEngineeringPositionCount;
    @Column(defaultValue = "0")
    private int testedEngineeringPositionCount;

    /**
     * Copies every declared field, id included, into a new instance; since equals compares only
     * id, the copy equals the original.
     */
    public ApPositionBuildingBean copySelf() {
        ApPositionBuildingBean buildingBean = new ApPositionBuildingBean();
        buildingBean.setProjectId(getProjectId());
        buildingBean.setId(getId());
        buildingBean.setBuildingName(getBuildingName());
        buildingBean.setPinYinName(getPinYinName());
        buildingBean.setUpFloorCount(getUpFloorCount());
        buildingBean.setUpFloorPrefix(getUpFloorPrefix());
        buildingBean.setDownFloorCount(getDownFloorCount());
        buildingBean.setDownFloorPrefix(getDownFloorPrefix());
        buildingBean.setEachFloorRoomCount(getEachFloorRoomCount());
        buildingBean.setUpRoomPrefix(getUpRoomPrefix());
        buildingBean.setDownRoomPrefix(getDownRoomPrefix());
        buildingBean.setFloorCount(getFloorCount());
        buildingBean.setTotalRoomCount(getTotalRoomCount());
        buildingBean.setNotEmptyRoomCount(getNotEmptyRoomCount());
        buildingBean.setTotalPositionCount(getTotalPositionCount());
        buildingBean.setBindApPositionCount(getBindApPositionCount());
        buildingBean.setCreateTime(getCreateTime());
        buildingBean.setLastEditTime(getLastEditTime());
        buildingBean.setTotalEngineeringPositionCount(getTotalEngineeringPositionCount());
        buildingBean.setTestedEngineeringPositionCount(getTestedEngineeringPositionCount());
        return buildingBean;
    }


    /**
     * Equality rests on id alone: two beans with the same id are equal whatever their names or
     * counts, and null or any other type gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ApPositionBuildingBean) {
            return getId() == ((ApPositionBuildingBean) obj).getId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getId();
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getBindApPositionCount() {
        return bindApPositionCount;
    }

    public void setBindApPositionCount(int bindApPositionCount) {
        this.bindApPositionCount = bindApPositionCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastEditTime() {
        return lastEditTime;
    }

    public String getPinYinName() {
        return pinYinName;
    }

    public void setPinYinName(String pinYinName) {
        this.pinYinName = pinYinName;
    }

    public int getTotalPositionCount() {
        return totalPositionCount;
    }

    public void setTotalPositionCount(int totalPositionCount) {
        this.totalPositionCount = totalPositionCount;
    }

    public void setLastEditTime(long lastEditTime) {
        this.lastEditTime = lastEditTime;
    }

    public int getNotEmptyRoomCount() {
        return notEmptyRoomCount;
    }

    public void setNotEmptyRoomCount(int notEmptyRoomCount) {
        this.notEmptyRoomCount = notEmptyRoomCount;
    }

    public String getUpRoomPrefix() {
        return upRoomPrefix;
    }

    public void setUpRoomPrefix(String upRoomPrefix) {
        this.upRoomPrefix = upRoomPrefix;
    }

    public String getDownRoomPrefix() {
        return downRoomPrefix;
    }

    public void setDownRoomPrefix(String downRoomPrefix) {
        this.downRoomPrefix = downRoomPrefix;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public int getDownFloorCount() {
        return downFloorCount;
    }

    public void setDownFloorCount(int downFloorCount) {
        this.downFloorCount = downFloorCount;
    }

    public String getDownFloorPrefix() {
        return downFloorPrefix;
    }

    public void setDownFloorPrefix(String downFloorPrefix) {
        this.downFloorPrefix = downFloorPrefix;
    }

    public int getEachFloorRoomCount() {
        return eachFloorRoomCount;
    }

    public void setEachFloorRoomCount(int eachFloorRoomCount) {
        this.eachFloorRoomCount = eachFloorRoomCount;
    }

    public int getFloorCount() {
        return floorCount;
    }

    public void setFloorCount(int floorCount) {
        this.floorCount = floorCount;
    }

    public int getTotalRoomCount() {
        return totalRoomCount;
    }

    public void setTotalRoomCount(int totalRoomCount) {
        this.totalRoomCount = totalRoomCount;
    }

    public int getUpFloorCount() {
        return upFloorCount;
    }

    public void setUpFloorCount(int upFloorCount) {
        this.upFloorCount = upFloorCount;
    }

    public String getUpFloorPrefix() {
        return upFloorPrefix;
    }

    public void setUpFloorPrefix(String upFloorPrefix) {
        this.upFloorPrefix = upFloorPrefix;
    }

    @Override
    public String toString() {
        // Returns the building name, or an empty string when it is null or empty, so this never
        // returns null.
        return TextUtils.isEmpty(buildingName) ? "" : buildingName;
    }

    @Override
    public int compareTo(ApPositionBuildingBean o) {


        // These checks put beans whose pinYinName is null or empty after the rest. This side is
        // tested first, so when both names are empty the result is 0.
        if (TextUtils.isEmpty(getPinYinName())) {
            return TextUtils.isEmpty(o.getPinYinName()) ? 0 : 1;
        }
        if (TextUtils.isEmpty(o.getPinYinName())) {
            return -1;
        }
        // With the same pinYinName, the bean with the larger createTime goes later: 200 against
        // 100 returns 1. Equal times return 0.
        if (getPinYinName().equals(o.getPinYinName())) {
            return Long.compare(getCreateTime(), o.getCreateTime());
        }
        // Otherwise plain String order applies: "dalou" comes before "zonghe" since 'd' < 'z', and
        // uppercase letters sort before lowercase.
        return getPinYinName().compareTo(o.getPinYinName());
    }
}
