/*
 * Holds version data for one device: model, serial, MAC, shop, region and group ids and names,
 * current, old and software version strings, a numeric versionNum, status codes and a list of
 * version ids. It has plain accessors only; no method compares versions, so any ordering by
 * devVer, oldVer or versionNum happens in callers.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.List;

public class DevVersion {

    private String customType;
    private String devModel;
    /**
     * Kept as its own string beside devModel; the name's spelling is carried into the accessors,
     * so callers must use getDevModelOrignal exactly as written.
     */
    private String devModelOrignal;
    private String devSN;
    private String devVer;
    private long deviceId;
    private long groupId;
    private String macAddr;
    private String oldVer;
    private long regionId;
    private String regionName;
    /**
     * Ids are long here while ApInfoBean keeps shopId as a String, so joining the two needs a
     * conversion, for example 42L to "42".
     */
    private long shopId;
    private String shopName;
    private String softVer;
    private int status;
    /**
     * The caller's list is stored as is; with boxed Long values, a lookup with an int such as 5
     * must be widened to 5L, because Integer 5 never equals Long 5.
     */
    private List<Long> verIdList;
    private int verUpdateStatus;
    /**
     * A double, so 1.10 and 1.1 are the same value and both sort below 1.9; comparing by this
     * number alone cannot keep them apart.
     */
    private double versionNum;

    public String getCustomType() {
        return customType;
    }

    public String getDevModel() {
        return devModel;
    }

    public String getDevModelOrignal() {
        return devModelOrignal;
    }

    public String getDevSN() {
        return devSN;
    }

    public String getDevVer() {
        return devVer;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public String getOldVer() {
        return oldVer;
    }

    public long getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSoftVer() {
        return softVer;
    }

    public int getStatus() {
        return status;
    }

    public List<Long> getVerIdList() {
        return verIdList;
    }

    public int getVerUpdateStatus() {
        return verUpdateStatus;
    }

    public double getVersionNum() {
        return versionNum;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public void setDevModelOrignal(String devModelOrignal) {
        this.devModelOrignal = devModelOrignal;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setDevVer(String devVer) {
        this.devVer = devVer;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public void setOldVer(String oldVer) {
        this.oldVer = oldVer;
    }

    public void setRegionId(long regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSoftVer(String softVer) {
        this.softVer = softVer;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVerIdList(List<Long> verIdList) {
        this.verIdList = verIdList;
    }

    public void setVerUpdateStatus(int verUpdateStatus) {
        this.verUpdateStatus = verUpdateStatus;
    }

    public void setVersionNum(double versionNum) {
        this.versionNum = versionNum;
    }
}
