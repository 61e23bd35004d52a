/*
 * Describes a device and where it sits: its serial and numeric id, a region id and name, and the
 * owning shop's id and name.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

public class DeviceInfo {
    private String devSN;
    /**
     * deviceId and regionId are primitive ints that read 0 when unset. shopId is a boxed Long that
     * stays null, so the two kinds of missing value differ.
     */
    private int deviceId;
    private int regionId;
    private String regionName;
    private Long shopId;
    private String shopName;

    public String getDevSN() {
        return devSN;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public Long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
