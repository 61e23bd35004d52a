/*
 * Holds the parameters for asking which APs are not yet networked: an active flag and a type as
 * strings, the area as a long id, the shop, the user, and a result limit.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

/**
 * 请求未组网AP信息
 *
 */

public class RequestCurrentApInfo {

    private String active;
    private long AreaId;
    /**
     * An int that defaults to 0 if never set, and this class places no bound on it.
     */
    private int limit;
    private String shopId;
    private String type;
    private String user;

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public long getAreaId() {
        return AreaId;
    }

    public void setAreaId(long AreaId) {
        this.AreaId = AreaId;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
