/*
 * Bundles a device info bean with an optional shop info bean; both can be replaced through the
 * setters.
 */
package com.h3c.oasis.other.domain.message.device_monitor;

import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class URLanWanSwitchMessage {

    private DeviceInfoBean deviceInfoBean;//所要显示的设备信息
    private ShopInfoBean shopInfoBean;//所要显示的商铺信息

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }

    /**
     * Leaves shopInfoBean null until setShopInfoBean is called, so readers must allow for a
     * missing shop.
     */
    public URLanWanSwitchMessage(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }

    /**
     * Takes the shop first and the device second, the reverse of the field order.
     */
    public URLanWanSwitchMessage(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean) {
        this.shopInfoBean = shopInfoBean;
        this.deviceInfoBean = deviceInfoBean;
    }
}
