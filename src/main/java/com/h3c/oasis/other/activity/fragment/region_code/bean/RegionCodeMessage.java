/*
 * Carries a shop and, optionally, a device together as one message object. The shop can be passed
 * to the constructor, but the device is set only through its setter, so a message built either way
 * starts with a null device.
 */
package com.h3c.oasis.other.activity.fragment.region_code.bean;

import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class RegionCodeMessage {


    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public ShopInfoBean getShopBean() {
        return shopBean;
    }

    public void setShopBean(ShopInfoBean shopBean) {
        this.shopBean = shopBean;
    }

    private ShopInfoBean shopBean;

    private DeviceBean deviceBean;

    public RegionCodeMessage(ShopInfoBean shopBean) {
        this.shopBean = shopBean;
    }

    public RegionCodeMessage() {
    }
}
