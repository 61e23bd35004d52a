/*
 * Request body of the shop hand-over link: the shop's id and name and the user name that the shop
 * is handed to.
 */
package com.h3c.oasis.other.activity.fragment.tools.network_handover.bean;

public class RequestShopMigrationLink {

    private long shopId;
    private String shopName;
    private String desUserName;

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

    public String getDesUserName() {
        return desUserName;
    }

    public void setDesUserName(String desUserName) {
        this.desUserName = desUserName;
    }
}
