/*
 * Persists one AP placement point through LitePal. Each point has coordinates sx and sy and is
 * tied to project, building, floor and room ids. It also carries a name, a description, image and
 * file lists, a location flag, engineering offsets and test state, and the details of a bound AP:
 * name, model, serial and MAC. Apart from plain accessors, copySelf builds a partial copy of the
 * bean, and toString renders it as JSON through Gson.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position.bean;

import com.google.gson.Gson;

import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class ApPositionBean extends LitePalSupport {

    /**
     * sx and sy are public and also have getters and setters, so callers can read or write the
     * coordinates either way.
     */
    public float sx;
    public float sy;
    /**
     * index = true makes LitePal create a database index on this column, as it does for roomId and
     * projectId, which backs queries that filter by building, room or project.
     */
    @Column(index = true)
    private int buildingId;
    private int floorId;

    @Column(index = true)
    private int roomId;
    private int id;

    @Column(index = true)
    private int projectId;

    public int positionId;
    private String positionName;

    private String positionDes;
    /**
     * The lists are stored and returned by reference, not copied. copySelf does not carry them
     * over, so a copy has all three set to null.
     */
    private List<String> imageUrlList;
    private List<String> fileUrlList;
    private List<String> fileNameList;
    private String descText;
    private boolean location;
    /**
     * defaultValue sets the column default in the table LitePal builds: engineering starts false,
     * the two offsets 0, bindAp false and tested 0.
     */
    @Column(defaultValue = "false")
    private boolean engineering;
    @Column(defaultValue = "0")
    private int engineeringDx;
    @Column(defaultValue = "0")
    private int engineeringDy;
    @Column(defaultValue = "false")
    private boolean bindAp;
    /**
     * Stored as an int, not a boolean, with a column default of 0.
     */
    @Column(defaultValue = "0")
    private int tested;
    /**
     * These describe the bound AP; copySelf copies all four along with bindAp.
     */
    private String apName;
    private String apModel;
    private String apSn;
    private String apMac;

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    /**
     * Builds a new bean holding positionId, the building, floor and room ids, sx, sy, id,
     * positionName, bindAp and the four AP fields. projectId, positionDes, descText, location, the
     * lists, the engineering fields and tested keep Java defaults (0, false, null) in the copy.
     */
    public ApPositionBean copySelf() {
        ApPositionBean apPositionBean = new ApPositionBean();
        apPositionBean.setPositionId(getPositionId());
        apPositionBean.setBuildingId(getBuildingId());
        apPositionBean.setFloorId(getFloorId());
        apPositionBean.setRoomId(getRoomId());
        apPositionBean.setSx(getSx());
        apPositionBean.setSy(getSy());
        apPositionBean.setId(getId());
        apPositionBean.setPositionName(getPositionName());
        apPositionBean.setBindAp(isBindAp());
        apPositionBean.setApName(getApName());
        apPositionBean.setApModel(getApModel());
        apPositionBean.setApSn(getApSn());
        apPositionBean.setApMac(getApMac());
        return apPositionBean;
    }

    public String getApMac() {
        return apMac;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public String getApModel() {
        return apModel;
    }

    public void setApModel(String apModel) {
        this.apModel = apModel;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public String getApSn() {
        return apSn;
    }

    public void setApSn(String apSn) {
        this.apSn = apSn;
    }

    public boolean isBindAp() {
        return bindAp;
    }

    public void setBindAp(boolean bindAp) {
        this.bindAp = bindAp;
    }

    public int getEngineeringDx() {
        return engineeringDx;
    }

    public void setEngineeringDx(int engineeringDx) {
        this.engineeringDx = engineeringDx;
    }

    public int getEngineeringDy() {
        return engineeringDy;
    }

    public void setEngineeringDy(int engineeringDy) {
        this.engineeringDy = engineeringDy;
    }

    public boolean isEngineering() {
        return engineering;
    }

    public void setEngineering(boolean engineering) {
        this.engineering = engineering;
    }

    public String getDescText() {
        return descText;
    }

    public void setDescText(String descText) {
        this.descText = descText;
    }

    public List<String> getFileNameList() {
        return fileNameList;
    }

    public void setFileNameList(List<String> fileNameList) {
        this.fileNameList = fileNameList;
    }

    public List<String> getFileUrlList() {
        return fileUrlList;
    }

    public void setFileUrlList(List<String> fileUrlList) {
        this.fileUrlList = fileUrlList;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public boolean isLocation() {
        return location;
    }

    public void setLocation(boolean location) {
        this.location = location;
    }

    public int getTested() {
        return tested;
    }

    public void setTested(int tested) {
        this.tested = tested;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getPositionDes() {
        return positionDes;
    }

    public void setPositionDes(String positionDes) {
        this.positionDes = positionDes;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public int getFloorId() {
        return floorId;
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPositionId() {
        return positionId;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public float getSx() {
        return sx;
    }

    public void setSx(float sx) {
        this.sx = sx;
    }

    public float getSy() {
        return sy;
    }

    public void setSy(float sy) {
        this.sy = sy;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    @Override
    public String toString() {
        // Serializes every non-transient field, the lists included, with a new Gson on each call;
        // Gson does not read LitePal's @Column annotations.
        return new Gson().toJson(this);
    }
}
