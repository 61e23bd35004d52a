/*
 * Carries a request to delete area names: the group name, the shop id as a long, the shop name,
 * the user name, and roomList, which holds every name to delete so several rooms go in one call.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

import java.util.List;

/**
 * 删除区域名称请求参数
 */
public class RequestDeleteRoomName {

    private String groupName;
    private long shopId;
    private String shopName;
    private String userName;
    /**
     * The list reference is stored as passed, so changes made to it after setRoomList still show
     * in this object.
     */
    private List<String> roomList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<String> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<String> roomList) {
        this.roomList = roomList;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
