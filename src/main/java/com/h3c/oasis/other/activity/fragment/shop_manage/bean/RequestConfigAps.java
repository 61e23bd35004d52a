/*
 * Carries the request for configuring the chosen APs: the target group by name, tag and type, the
 * shop by id and name, the acting user, the room by id and name, and the list of CurrentApInfo
 * entries picked. Each field is set on its own through its setter, so the caller must fill the
 * ones the request needs; unset strings and the list stay null, and roomId stays 0.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

import java.util.List;

/**
 * 配置选中的Ap
 *
 */

public class RequestConfigAps {

    private String groupName;
    private String groupTag;
    private String groupType;
    /**
     * Held as a string here, while roomId below is a long, so ids in this class are not all of one
     * type.
     */
    private String shopId;
    private String shopName;
    private String userName;
    private long roomId;
    private String roomName;
    private List<CurrentApInfo> apList;

    public List<CurrentApInfo> getApList() {
        return apList;
    }
    public void setApList(List<CurrentApInfo> apList) {
        this.apList = apList;
    }
    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupTag() {
        return groupTag;
    }

    public void setGroupTag(String groupTag) {
        this.groupTag = groupTag;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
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

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
