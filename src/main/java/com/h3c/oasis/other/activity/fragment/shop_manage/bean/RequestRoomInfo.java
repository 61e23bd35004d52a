/*
 * Carries a search request for APs: the shop and area ids as strings, plus findOpt, typed as
 * Object so that any value can be set without a type check.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

/**
 * 搜索AP参数
 *
 */
public class RequestRoomInfo {

    private Object findOpt;
    private String shopId;
    private String AreaId;

    public Object getFindOpt() {
        return findOpt;
    }

    public void setFindOpt(Object findOpt) {
        this.findOpt = findOpt;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String AreaId) {
        this.AreaId = AreaId;
    }
}
