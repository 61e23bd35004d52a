/*
 * Pairs one shop with the list of devices that belong to it. Text output comes from the shop
 * alone.
 */
package com.h3c.oasis.other.domain;

import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public class ShopToDevice {
    public ShopInfoBean shopInfoBean;//门店
    public List<DeviceInfoBean> deviceInfoBeans;//设备

    public List<DeviceInfoBean> getDeviceInfoBeans() {
        return deviceInfoBeans;
    }

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public void setDeviceInfoBeans(List<DeviceInfoBean> deviceInfoBeans) {
        this.deviceInfoBeans = deviceInfoBeans;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }

    /**
     * Delegates to the shop's own toString, so anything that shows this pair as text shows the
     * shop. When no shop is set it returns an empty string rather than null.
     */
    @Override
    public String toString() {
        if (shopInfoBean == null) {
            return "";
        } else {
            return shopInfoBean.toString();
        }
    }
}
