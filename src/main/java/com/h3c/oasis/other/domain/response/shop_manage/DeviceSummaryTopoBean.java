/*
 * Collects what a device summary needs: a topology object, a gateway device, and counts of online,
 * offline and upgrade devices. The accessors store and return the values as given.
 */
package com.h3c.oasis.other.domain.response.shop_manage;

import com.h3c.oasis.other.ui.topo.TopoDeviceBean;

public class DeviceSummaryTopoBean {

    /**
     * TopoBean is named by its full package path, while TopoDeviceBean is imported; both come from
     * the topo UI package.
     */
    private com.h3c.oasis.other.ui.topo.TopoBean topoBean;
    private TopoDeviceBean gatewayBean;
    /**
     * The three counts are independent ints that default to 0, and nothing here checks them
     * against the devices in topoBean.
     */
    private int onlineDeviceCount;
    private int offlineDeviceCount;
    private int upgradeDeviceCount;

    public TopoDeviceBean getGatewayBean() {
        return gatewayBean;
    }

    public int getOfflineDeviceCount() {
        return offlineDeviceCount;
    }

    public int getOnlineDeviceCount() {
        return onlineDeviceCount;
    }

    public com.h3c.oasis.other.ui.topo.TopoBean getTopoBean() {
        return topoBean;
    }

    public int getUpgradeDeviceCount() {
        return upgradeDeviceCount;
    }

    public void setGatewayBean(TopoDeviceBean gatewayBean) {
        this.gatewayBean = gatewayBean;
    }

    public void setOfflineDeviceCount(int offlineDeviceCount) {
        this.offlineDeviceCount = offlineDeviceCount;
    }

    public void setOnlineDeviceCount(int onlineDeviceCount) {
        this.onlineDeviceCount = onlineDeviceCount;
    }

    public void setTopoBean(com.h3c.oasis.other.ui.topo.TopoBean topoBean) {
        this.topoBean = topoBean;
    }

    public void setUpgradeDeviceCount(int upgradeDeviceCount) {
        this.upgradeDeviceCount = upgradeDeviceCount;
    }
}
