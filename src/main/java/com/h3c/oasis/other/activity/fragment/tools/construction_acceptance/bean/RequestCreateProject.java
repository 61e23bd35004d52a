/*
 * Request body for creating a construction acceptance project: name, description, the shop it
 * belongs to (left unset when none is chosen) and the creating user, whose id is sent as text.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean;

public class RequestCreateProject {

    private String name;
    private String desc;
    private String shopId;
    private String userId;
    private String userName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
