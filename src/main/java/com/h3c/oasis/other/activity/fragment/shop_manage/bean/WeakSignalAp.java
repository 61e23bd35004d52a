/*
 * Carries one AP entry of a weak-signal report: identifying strings for the AP, its area and its
 * device, the near-real-time trigger time as text, and two counts. Every field is set and read
 * through plain accessors with no conversion, so the time stays a string and the counts stay plain
 * ints.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

/**
 * 上报弱信号信息bean
 */
public class WeakSignalAp {

    /**
     * apSN : AP设备SN
     * APN : AP设备名
     * Area : 区域名
     * AreaId : 区域ID
     * devName : 设备名
     * devSN : 设备序列号
     * realTime : 近实时触发时间
     * staCount : 总次数
     * times : 单AP弱信号触发次数
     */

    private String apSN;
    private String APN;
    /**
     * Area and AreaId begin with capitals, so their setters take lower-case parameters and assign
     * the fields directly without this.
     */
    private String Area;
    private String AreaId;
    private String devName;
    private String devSN;
    /**
     * realTime is kept as raw text, and nothing here parses it or checks its format.
     */
    private String realTime;
    /**
     * staCount and times are primitives, so they read as 0 until set rather than null.
     */
    private int staCount;
    private int times;

    public String getAPN() {
        return APN;
    }

    public String getApSN() {
        return apSN;
    }

    public String getArea() {
        return Area;
    }

    public String getAreaId() {
        return AreaId;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevSN() {
        return devSN;
    }

    public String getRealTime() {
        return realTime;
    }

    public int getStaCount() {
        return staCount;
    }

    public int getTimes() {
        return times;
    }

    public void setAPN(String APN) {
        this.APN = APN;
    }

    public void setApSN(String apSN) {
        this.apSN = apSN;
    }

    public void setArea(String area) {
        Area = area;
    }

    public void setAreaId(String areaId) {
        AreaId = areaId;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setRealTime(String realTime) {
        this.realTime = realTime;
    }

    public void setStaCount(int staCount) {
        this.staCount = staCount;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
