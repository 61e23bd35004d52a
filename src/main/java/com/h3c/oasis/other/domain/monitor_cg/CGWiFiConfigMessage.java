/*
 * Mutable holder that bundles a portal bean, a Wi-Fi bean, a shop bean and a device bean with an
 * integer operation code, so one object can carry all of them together. Every reference field
 * starts as null and the code as 0. Each is filled only through its setter, and the getters return
 * the stored references as they were set.
 */
package com.h3c.oasis.other.domain.monitor_cg;

import com.h3c.oasis.other.domain.cloud_gateway.CGPortalBean;
import com.h3c.oasis.other.domain.cloud_gateway.CGWiFiBean;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class CGWiFiConfigMessage {

    /**
     * Stays 0 until setOperateType is called. This class gives no meaning to any value; the code
     * that reads the message decides what each number means.
     */
    private int operateType;
    private CGPortalBean cgPortalBean;
    private CGWiFiBean cgWiFiBean;
    private ShopInfoBean shopInfoBean;
    private DeviceInfoBean deviceInfoBean;

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }

    public CGPortalBean getCgPortalBean() {
        return cgPortalBean;
    }

    public void setCgPortalBean(CGPortalBean cgPortalBean) {
        this.cgPortalBean = cgPortalBean;
    }

    public CGWiFiBean getCgWiFiBean() {
        return cgWiFiBean;
    }

    public void setCgWiFiBean(CGWiFiBean cgWiFiBean) {
        this.cgWiFiBean = cgWiFiBean;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

}
