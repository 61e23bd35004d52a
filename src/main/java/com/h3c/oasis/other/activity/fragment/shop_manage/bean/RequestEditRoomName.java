/*
 * Carries one area name change for a shop: oldName holds the current name and roomName the new
 * one, together with the group name, the shop id as a long and the shop name.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

/**
 * 创建和编辑区域名称请求参数
 */

public class RequestEditRoomName {

    private String groupName;
    /**
     * Left null when never set, and nothing here requires it to differ from roomName.
     */
    private String oldName;
    private String roomName;
    private long shopId;
    private String shopName;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getOldName() {
        return oldName;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
