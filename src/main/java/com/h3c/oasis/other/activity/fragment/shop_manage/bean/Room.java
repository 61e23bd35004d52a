/*
 * Describes one area as returned by the server: its id and Area string, an int status, a station
 * count, upload and download rates, a health string, an int alarm, an AP count, an apScore string
 * and a list of Ap entries. Counts and rates are longs, so large values do not overflow an int,
 * and apCount is stored on its own rather than computed from apList.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

import java.util.List;

/**
 * 服务器返回数据
 *
 */

public class Room {

    private long AreaId;
    /**
     * Both this field and AreaId are capitalised, and their accessors follow that spelling.
     */
    private String Area;
    private int status;
    private long staCount;
    private long uploadRate;
    private long downloadRate;
    /**
     * Kept as text, like apScore, so any numeric meaning must be parsed by the reader.
     */
    private String health;
    private int alarm;
    private long apCount;
    private String apScore;
    private List<Ap> apList;

    public long getAreaId() {
        return AreaId;
    }

    public void setAreaId(long AreaId) {
        this.AreaId = AreaId;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String Area) {
        this.Area = Area;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStaCount() {
        return staCount;
    }

    public void setStaCount(long staCount) {
        this.staCount = staCount;
    }

    public long getUploadRate() {
        return uploadRate;
    }

    public void setUploadRate(long uploadRate) {
        this.uploadRate = uploadRate;
    }

    public long getDownloadRate() {
        return downloadRate;
    }

    public void setDownloadRate(long downloadRate) {
        this.downloadRate = downloadRate;
    }

    public String getHealth() {
        return health;
    }

    public void setHealth(String health) {
        this.health = health;
    }

    public int getAlarm() {
        return alarm;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public long getApCount() {
        return apCount;
    }

    public void setApCount(long apCount) {
        this.apCount = apCount;
    }

    public String getApScore() {
        return apScore;
    }

    public void setApScore(String apScore) {
        this.apScore = apScore;
    }

    public List<Ap> getApList() {
        return apList;
    }

    public void setApList(List<Ap> apList) {
        this.apList = apList;
    }

}
