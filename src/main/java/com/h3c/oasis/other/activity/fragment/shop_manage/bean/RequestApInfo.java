/*
 * Bundles the area id, shop id and user name sent with a request, all as strings. AreaId keeps its
 * capitalised spelling in the field and in its accessors.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

/**
 * 发送数据时请求参数
 *
 */
public class RequestApInfo {

    private String AreaId;
    private String shopId;
    private String userName;

    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String AreaId) {
        this.AreaId = AreaId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
