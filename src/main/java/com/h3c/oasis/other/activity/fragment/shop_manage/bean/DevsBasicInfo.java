/*
 * Holds four string attributes of one device, each read and written through a plain getter and
 * setter with no checks or defaults, so any field that is never set stays null.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

/**
 * 设备基本信息
 */

public class DevsBasicInfo {

    /**
     * Spelled in capitals, unlike the other fields, and the getter and setter keep that spelling.
     */
    private String BOM;
    private String devVersion;
    private String deviceMode;
    private String deviceType;

    public String getBOM() {
        return BOM;
    }

    public void setBOM(String BOM) {
        this.BOM = BOM;
    }

    public String getDevVersion() {
        return devVersion;
    }

    public void setDevVersion(String devVersion) {
        this.devVersion = devVersion;
    }

    public String getDeviceMode() {
        return deviceMode;
    }

    public void setDeviceMode(String deviceMode) {
        this.deviceMode = deviceMode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
