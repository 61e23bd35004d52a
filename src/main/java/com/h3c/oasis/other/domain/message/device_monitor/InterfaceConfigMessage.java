/*
 * Pairs a device info bean with one or more interface beans. There are no setters, so after
 * construction the contents change only through the list returned by the getter.
 */
package com.h3c.oasis.other.domain.message.device_monitor;

import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;

import java.util.ArrayList;
import java.util.List;

public class InterfaceConfigMessage {

    private DeviceInfoBean deviceInfoBean;//所要显示的设备信息
    private List<InterfaceManageBean> interfaceManageBeanList;//所要显示的设备接口信息

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    public List<InterfaceManageBean> getInterfaceManageBeanList() {
        return interfaceManageBeanList;
    }

    /**
     * Wraps the single bean in a new ArrayList, so the message starts with a one-element list even
     * when the bean passed is null.
     */
    public InterfaceConfigMessage(DeviceInfoBean deviceInfoBean, InterfaceManageBean interfaceManageBean) {
        this.deviceInfoBean = deviceInfoBean;
        interfaceManageBeanList = new ArrayList<>();
        interfaceManageBeanList.add(interfaceManageBean);
    }

    /**
     * Stores the caller's list itself, not a copy. Later changes the caller makes show through the
     * getter, and a null list stays null.
     */
    public InterfaceConfigMessage(DeviceInfoBean deviceInfoBean, List<InterfaceManageBean> interfaceManageBeanList) {
        this.deviceInfoBean = deviceInfoBean;
        this.interfaceManageBeanList = interfaceManageBeanList;
    }
}
