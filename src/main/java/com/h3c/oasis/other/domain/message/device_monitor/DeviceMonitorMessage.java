/*
 * Carries an int source code together with either a shop id or a device bean, depending on which
 * constructor is used.
 */
package com.h3c.oasis.other.domain.message.device_monitor;

import com.h3c.oasis.other.domain.device.DeviceBean;

public class DeviceMonitorMessage {

    private DeviceBean deviceBean;//所要显示的设备信息
    private long shopId;//所要显示的设备对应的商铺id
    private int form; //消息来源

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public int getForm() {
        return form;
    }

    public long getShopId() {
        return shopId;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public void setForm(int form) {
        this.form = form;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    /**
     * Leaves deviceBean null, so a message built this way offers only the shop id.
     */
    public DeviceMonitorMessage(int form,long shopId) {
        this.form = form;
        this.shopId = shopId;
    }

    /**
     * Leaves shopId at 0 unless setShopId is called afterward.
     */
    public DeviceMonitorMessage(int form, DeviceBean deviceBean) {
        this.form = form;
        this.deviceBean = deviceBean;
    }
}
