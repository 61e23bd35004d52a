/*
 * Request body for a shop's network plan configuration; the shop id is sent as a string.
 */
package com.h3c.oasis.other.domain.min_mode;

public class RequestNetPlanConfig {

    private String shopId;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

}
