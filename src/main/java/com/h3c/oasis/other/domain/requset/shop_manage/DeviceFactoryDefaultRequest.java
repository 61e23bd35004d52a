/*
 * Body of a cloud factory-default request: the shop and the serial numbers of the devices to reset.
 */
package com.h3c.oasis.other.domain.requset.shop_manage;

import java.util.List;

public class DeviceFactoryDefaultRequest {

    private long shopId;
    private String shopName;
    private List<String> devices;

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public List<String> getDevices() {
        return devices;
    }

    public void setDevices(List<String> devices) {
        this.devices = devices;
    }
}
