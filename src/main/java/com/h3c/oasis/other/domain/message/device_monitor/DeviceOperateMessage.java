/*
 * Bundles a device info bean with an optional shop info bean; both can be replaced through the
 * setters.
 */
package com.h3c.oasis.other.domain.message.device_monitor;

import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class DeviceOperateMessage {

    private DeviceInfoBean deviceInfoBean;//所要显示的设备信息
    private ShopInfoBean shopInfoBean;//所要显示的设备对应的商铺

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
     * Leaves shopInfoBean null, so readers must handle a missing shop unless setShopInfoBean is
     * called later.
     */
    public DeviceOperateMessage(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }

    /**
     * Takes the shop first and the device second, the reverse of the field order.
     */
    public DeviceOperateMessage(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean) {
        this.shopInfoBean = shopInfoBean;
        this.deviceInfoBean = deviceInfoBean;
    }
}
