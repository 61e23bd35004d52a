/*
 * Holds filter values for listing a user's devices by region, shop name, shop id, serial and
 * alias. Every field starts as an empty string rather than null, so an untouched instance carries
 * five empty strings. The setters can still store null, since they do no checking.
 */
package com.h3c.oasis.other.domain.requset.device_monitor;

/**
 * 查询我的所有设备 request
 *
 */

public class DeviceListOfUserRequest {

    public String regionId = "";
    public String shopName = "";
    public String shopId = "";
    public String devSn = "";
    public String devAlias = "";

    public String getDevAlias() {
        return devAlias;
    }

    public String getDevSn() {
        return devSn;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setDevAlias(String devAlias) {
        this.devAlias = devAlias;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

}
