/*
 * Describes one license entry on the uninstalled side: its ids and serial, type, maximum device
 * count, points, pool, state, a removed flag, and activation and unload times held as long values.
 * All of it is plain get/set state with Java defaults until assigned.
 */
package com.h3c.oasis.other.domain.response.license;

/**
 * Title: UninstallLicenseInfoBean
 * <p>
 * Description:获取未安装的license
 */
public class UninstallLicenseInfoBean {
    /**
     * activateTime and unloadTime are long values, unlike the string times in LicenseInfoBean, so
     * they can be compared directly.
     */
    private long activateTime;
    private String activationKeyId;
    private String id;
    private String licenseSn;
    private String licenseType;
    /**
     * maxDevCount and points are kept as strings, so numeric use needs parsing by the caller.
     */
    private String maxDevCount;
    private String points;
    /**
     * poolId is a String here, though LicenseInfoBean uses an int for the same name.
     */
    private String poolId;
    private String poolName;
    private int removed; // 是否删除标志位 0.未删除 1.删除
    private int state;
    private long unloadTime;

    public long getActivateTime() {
        return activateTime;
    }

    public String getActivationKeyId() {
        return activationKeyId;
    }

    public String getId() {
        return id;
    }

    public String getLicenseSn() {
        return licenseSn;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public String getMaxDevCount() {
        return maxDevCount;
    }

    public String getPoints() {
        return points;
    }

    public String getPoolId() {
        return poolId;
    }

    public String getPoolName() {
        return poolName;
    }

    public int getRemoved() {
        return removed;
    }

    public int getState() {
        return state;
    }

    public long getUnloadTime() {
        return unloadTime;
    }

    public void setActivateTime(long activateTime) {
        this.activateTime = activateTime;
    }

    public void setActivationKeyId(String activationKeyId) {
        this.activationKeyId = activationKeyId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLicenseSn(String licenseSn) {
        this.licenseSn = licenseSn;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public void setMaxDevCount(String maxDevCount) {
        this.maxDevCount = maxDevCount;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setPoolId(String poolId) {
        this.poolId = poolId;
    }

    public void setPoolName(String poolName) {
        this.poolName = poolName;
    }

    /**
     * The flag is stored as given; values other than the two listed at the field are not rejected.
     */
    public void setRemoved(int removed) {
        this.removed = removed;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUnloadTime(long unloadTime) {
        this.unloadTime = unloadTime;
    }
}
