/*
 * Plain holder for one entry with a device model, name, serial number, user name and two time
 * values, read and written through matching accessors.
 */
package com.h3c.oasis.other.domain.min_mode;

/**
 * LedApInfo
 */
public class LedApInfo {

    private String devModel;
    /**
     * id is a String held separately from sn; neither is derived from the other.
     */
    private String id;
    private String devName;
    /**
     * LedStartTime is a String while time is a long. No method converts between them, so setting
     * one never updates the other.
     */
    private String LedStartTime;
    private String sn;
    private long time;
    private String userName;

    public String getDevModel() {
        return devModel;
    }

    public String getDevName() {
        return devName;
    }

    public String getId() {
        return id;
    }

    public String getLedStartTime() {
        return LedStartTime;
    }

    public String getSn() {
        return sn;
    }

    public long getTime() {
        return time;
    }

    public String getUserName() {
        return userName;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLedStartTime(String LedStartTime) {
        this.LedStartTime = LedStartTime;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
