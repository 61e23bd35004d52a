/*
 * Describes one point on a map used to find APs: its id and name, the serial and name of the AP
 * placed there, a coordinate string, alarm and tested values as ints, and a location boolean. The
 * sx and sy floats, like positionId, are public fields that also have accessors, so they can be
 * changed either way.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

/**
 * 找AP 点位信息(点位信息)
 */

public class PointInfo {

    private int alarm;
    private String apName;
    private String apSN;
    /**
     * Kept as one unparsed string, and this class neither splits nor checks it.
     */
    private String coord;
    private boolean location;
    private String pointId;
    private String pointName;
    /**
     * Public, yet also exposed by a getter and setter, and both paths touch the same field.
     */
    public int positionId;
    /** 计算后在背景上的位置 */
    public float sx;
    public float sy;
    /**应该是是否被测试过*/
    private int tested;

    public int getTested() {
        return tested;
    }

    public void setTested(int tested) {
        this.tested = tested;
    }

    public int getAlarm() {
        return alarm;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public String getApSN() {
        return apSN;
    }

    public void setApSN(String apSN) {
        this.apSN = apSN;
    }

    public String getCoord() {
        return coord;
    }

    public void setCoord(String coord) {
        this.coord = coord;
    }

    public boolean isLocation() {
        return location;
    }

    public void setLocation(boolean location) {
        this.location = location;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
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
}
