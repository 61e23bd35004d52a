/*
 * Collects what is submitted when creating areas: a group name, the shop id as a long, the shop
 * name, and a list of room names, so several areas can go in one request.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

import java.util.List;

/**
 * 创建区域时提交的数据参数
 */

public class RequestAreaBatch {

    private String groupName;
    private long shopId;
    private String shopName;
    /**
     * Stored as given, and an empty or null list is not rejected here.
     */
    private List<String> roomNameList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<String> getRoomNameList() {
        return roomNameList;
    }

    public void setRoomNameList(List<String> roomNameList) {
        this.roomNameList = roomNameList;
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
