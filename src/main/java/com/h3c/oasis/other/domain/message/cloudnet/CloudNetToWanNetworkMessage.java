/*
 * Mutable holder for a WAN access choice: a boolean strategy flag, an int load-sharing mode, two
 * selected device interfaces and the full interface list. There is only the implicit no-argument
 * constructor. A receiver therefore sees false, 0 and null for any field the sender never set.
 */
package com.h3c.oasis.other.domain.message.cloudnet;

import com.h3c.oasis.other.domain.ble.DeviceInterfaceBean;

import java.util.List;

public class CloudNetToWanNetworkMessage {
    private boolean wanStrategyType;//广域网接入方式
    private int fuZaiFenDanType;//负载分担方式
    /**
     * The two selected beans are separate slots. Nothing here checks that they belong to
     * deviceInterfaceBeans or that they differ from each other.
     */
    private DeviceInterfaceBean selectInterfaceBean1;//设备接口信息
    private DeviceInterfaceBean selectInterfaceBean2;//设备接口信息
    /**
     * The setter and getter pass this list by reference, so changes the sender makes after setting
     * it show up for whoever reads it.
     */
    private List<DeviceInterfaceBean> deviceInterfaceBeans;//设备接口信息集合

    public List<DeviceInterfaceBean> getDeviceInterfaceBeans() {
        return deviceInterfaceBeans;
    }

    public int getFuZaiFenDanType() {
        return fuZaiFenDanType;
    }

    public DeviceInterfaceBean getSelectInterfaceBean1() {
        return selectInterfaceBean1;
    }

    public DeviceInterfaceBean getSelectInterfaceBean2() {
        return selectInterfaceBean2;
    }

    public boolean isWanStrategyType() {
        return wanStrategyType;
    }

    public void setDeviceInterfaceBeans(List<DeviceInterfaceBean> deviceInterfaceBeans) {
        this.deviceInterfaceBeans = deviceInterfaceBeans;
    }

    public void setFuZaiFenDanType(int fuZaiFenDanType) {
        this.fuZaiFenDanType = fuZaiFenDanType;
    }

    public void setSelectInterfaceBean1(DeviceInterfaceBean selectInterfaceBean1) {
        this.selectInterfaceBean1 = selectInterfaceBean1;
    }

    public void setSelectInterfaceBean2(DeviceInterfaceBean selectInterfaceBean2) {
        this.selectInterfaceBean2 = selectInterfaceBean2;
    }

    public void setWanStrategyType(boolean wanStrategyType) {
        this.wanStrategyType = wanStrategyType;
    }
}
