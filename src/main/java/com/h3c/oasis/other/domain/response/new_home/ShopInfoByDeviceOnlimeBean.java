/*
 * Holds shop counts grouped by device online state: all shops, shops with every device online,
 * with every device offline, with only some online, and empty shops. Each int is stored as set,
 * defaults to 0, and nothing is computed.
 */
package com.h3c.oasis.other.domain.response.new_home;

public class ShopInfoByDeviceOnlimeBean {
    private int allDeviceOfflineCount;
    private int allDeviceOnlineCount;
    private int allShopCount;
    private int emptyShopCount;
    private int someDeviceOnlineCount;

    public int getAllDeviceOfflineCount() {
        return allDeviceOfflineCount;
    }

    public void setAllDeviceOfflineCount(int allDeviceOfflineCount) {
        this.allDeviceOfflineCount = allDeviceOfflineCount;
    }

    public int getAllDeviceOnlineCount() {
        return allDeviceOnlineCount;
    }

    public void setAllDeviceOnlineCount(int allDeviceOnlineCount) {
        this.allDeviceOnlineCount = allDeviceOnlineCount;
    }

    /**
     * allShopCount is not checked against the sum of the grouped counts.
     */
    public int getAllShopCount() {
        return allShopCount;
    }

    public void setAllShopCount(int allShopCount) {
        this.allShopCount = allShopCount;
    }

    public int getEmptyShopCount() {
        return emptyShopCount;
    }

    public void setEmptyShopCount(int emptyShopCount) {
        this.emptyShopCount = emptyShopCount;
    }

    public int getSomeDeviceOnlineCount() {
        return someDeviceOnlineCount;
    }

    public void setSomeDeviceOnlineCount(int someDeviceOnlineCount) {
        this.someDeviceOnlineCount = someDeviceOnlineCount;
    }
}
