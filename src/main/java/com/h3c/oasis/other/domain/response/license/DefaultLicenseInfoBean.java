/*
 * Holds one license record as plain mutable state: activation and expiry times as long values, a
 * bind count, spec and day strings, an address, a pool name, a root-user flag and an int type
 * code. No accessor checks or converts anything, and every field keeps its Java default (0, false
 * or null) until set.
 */
package com.h3c.oasis.other.domain.response.license;

/**
 * Title: DefaultLicenseInfoBean
 * <p>
 * Description: license融合
 */

public class DefaultLicenseInfoBean {

    private long activeTime;
    private int bindCount;
    private String countSpecif;
    private String day;
    private long expireTime;
    /**
     * The getter is isRootUser() and the setter is setRootUser(), so a mapper that works from
     * accessors sees a property named rootUser, while one that reads fields directly sees
     * isRootUser.
     */
    private boolean isRootUser;
    private String licenseAddress;
    private String poolName;
    private String timeSpecif;
    /**
     * Stored as a bare int code; nothing here limits its range, and an unset record reads 0.
     */
    private int type;

    public long getActiveTime() {
        return activeTime;
    }

    public int getBindCount() {
        return bindCount;
    }

    public String getCountSpecif() {
        return countSpecif;
    }

    public String getDay() {
        return day;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getLicenseAddress() {
        return licenseAddress;
    }

    public String getPoolName() {
        return poolName;
    }

    public String getTimeSpecif() {
        return timeSpecif;
    }

    public int getType() {
        return type;
    }

    public boolean isRootUser() {
        return isRootUser;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public void setBindCount(int bindCount) {
        this.bindCount = bindCount;
    }

    public void setCountSpecif(String countSpecif) {
        this.countSpecif = countSpecif;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setLicenseAddress(String licenseAddress) {
        this.licenseAddress = licenseAddress;
    }

    public void setPoolName(String poolName) {
        this.poolName = poolName;
    }

    public void setRootUser(boolean rootUser) {
        isRootUser = rootUser;
    }

    public void setTimeSpecif(String timeSpecif) {
        this.timeSpecif = timeSpecif;
    }

    public void setType(int type) {
        this.type = type;
    }
}
