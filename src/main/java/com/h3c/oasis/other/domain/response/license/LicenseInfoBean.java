/*
 * Holds one license entry for display, with most numbers kept as strings: points, times, bound
 * device and shop counts, maximum device count, down-time days and the license type. Only poolId,
 * state and type are ints. Nothing is parsed or validated, so callers that need arithmetic must
 * convert these strings themselves.
 */
package com.h3c.oasis.other.domain.response.license;

/**
 * Title: LicenseInfoBean
 * <p>
 * Description:license融合,点数型license,单个问题
 */
public class LicenseInfoBean {

    /**
     * The point figures (active, cost, remaining) are separate strings. This class never keeps
     * them consistent with each other.
     */
    private String activePoint;
    /**
     * activeTime and expireTime are strings here, while DefaultLicenseInfoBean keeps its times as
     * long values. Converting between the two needs explicit parsing.
     */
    private String activeTime;
    private String bindDevCount;
    private String bindShopCount;
    private String costPoint;
    private String downTimeDay;
    private String expireTime;
    /**
     * licenseType is free text, separate from the int type field further down, and nothing links
     * the two.
     */
    private String licenseType;
    private String maxDevCount;
    /**
     * poolId is an int here but a String in UninstallLicenseInfoBean, so matching pools across the
     * two types needs a conversion.
     */
    private int poolId;
    private String poolName;
    private String remainPoint;
    /**
     * state and type are raw int codes with no range check, and each reads 0 until set.
     */
    private int state;
    private int type;

    public String getActivePoint() {
        return activePoint;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public String getBindDevCount() {
        return bindDevCount;
    }

    public String getBindShopCount() {
        return bindShopCount;
    }

    public String getCostPoint() {
        return costPoint;
    }

    public String getDownTimeDay() {
        return downTimeDay;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public String getMaxDevCount() {
        return maxDevCount;
    }

    public int getPoolId() {
        return poolId;
    }

    public String getPoolName() {
        return poolName;
    }

    public String getRemainPoint() {
        return remainPoint;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public void setActivePoint(String activePoint) {
        this.activePoint = activePoint;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public void setBindDevCount(String bindDevCount) {
        this.bindDevCount = bindDevCount;
    }

    public void setBindShopCount(String bindShopCount) {
        this.bindShopCount = bindShopCount;
    }

    public void setCostPoint(String costPoint) {
        this.costPoint = costPoint;
    }

    public void setDownTimeDay(String downTimeDay) {
        this.downTimeDay = downTimeDay;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public void setMaxDevCount(String maxDevCount) {
        this.maxDevCount = maxDevCount;
    }

    public void setPoolId(int poolId) {
        this.poolId = poolId;
    }

    public void setPoolName(String poolName) {
        this.poolName = poolName;
    }

    public void setRemainPoint(String remainPoint) {
        this.remainPoint = remainPoint;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }
}
