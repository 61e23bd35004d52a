/*
 * Holds one device info bean set at construction. Only a getter exists, so the bean cannot be
 * replaced afterward.
 */
package com.h3c.oasis.other.domain.message.device_monitor;

import com.h3c.oasis.other.domain.device.DeviceInfoBean;

public class VlanManageMessage {

    private DeviceInfoBean deviceInfoBean;//所要显示的设备信息

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    public VlanManageMessage(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }
}
