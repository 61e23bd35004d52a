/*
 * Holds a user's device counts as total and online pairs for ACs, routers and switches, plus an
 * overall device count. Every field is a plain int that reads as 0 until set.
 */
package com.h3c.oasis.other.domain.response.new_home;

public class DeviceCountOfUserBean {
    private int acAllCount;
    private int acOnlineCount;
    private int routerAllCount;
    private int routerOnlineCount;
    private int switchAllCount;
    private int switchOnlineCount;
    private int allDeviceCount;

    public int getAcAllCount() {
        return acAllCount;
    }

    public void setAcAllCount(int acAllCount) {
        this.acAllCount = acAllCount;
    }

    /**
     * Each online count is kept apart from its total, with no check that it stays at or below that
     * total.
     */
    public int getAcOnlineCount() {
        return acOnlineCount;
    }

    public void setAcOnlineCount(int acOnlineCount) {
        this.acOnlineCount = acOnlineCount;
    }

    public int getRouterAllCount() {
        return routerAllCount;
    }

    public void setRouterAllCount(int routerAllCount) {
        this.routerAllCount = routerAllCount;
    }

    public int getRouterOnlineCount() {
        return routerOnlineCount;
    }

    public void setRouterOnlineCount(int routerOnlineCount) {
        this.routerOnlineCount = routerOnlineCount;
    }

    public int getSwitchAllCount() {
        return switchAllCount;
    }

    public void setSwitchAllCount(int switchAllCount) {
        this.switchAllCount = switchAllCount;
    }

    public int getSwitchOnlineCount() {
        return switchOnlineCount;
    }

    public void setSwitchOnlineCount(int switchOnlineCount) {
        this.switchOnlineCount = switchOnlineCount;
    }

    /**
     * allDeviceCount is stored on its own. Nothing here keeps it equal to the sum of acAllCount,
     * routerAllCount and switchAllCount.
     */
    public int getAllDeviceCount() {
        return allDeviceCount;
    }

    public void setAllDeviceCount(int allDeviceCount) {
        this.allDeviceCount = allDeviceCount;
    }
}
