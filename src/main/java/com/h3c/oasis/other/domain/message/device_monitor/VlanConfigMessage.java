/*
 * Pairs a device info bean, fixed for the life of the message, with a VLAN info bean that can be
 * set later or replaced.
 */
package com.h3c.oasis.other.domain.message.device_monitor;

import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;

public class VlanConfigMessage {

    /**
     * Final, so each message stays tied to one device; only the VLAN bean can be swapped.
     */
    private final DeviceInfoBean deviceInfoBean;//所要显示的设备信息
    private VlanInfoBean vlanInfoBean;//所要更新的VLAN信息

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    public VlanInfoBean getVlanInfoBean() {
        return vlanInfoBean;
    }

    public void setVlanInfoBean(VlanInfoBean vlanInfoBean) {
        this.vlanInfoBean = vlanInfoBean;
    }

    public VlanConfigMessage(DeviceInfoBean deviceInfoBean, VlanInfoBean vlanInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
        this.vlanInfoBean = vlanInfoBean;
    }

    /**
     * Leaves vlanInfoBean null until setVlanInfoBean is called.
     */
    public VlanConfigMessage(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }
}
