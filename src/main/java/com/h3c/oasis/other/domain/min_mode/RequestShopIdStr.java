/*
 * Request body that names one shop by its id written as a string.
 */
package com.h3c.oasis.other.domain.min_mode;

public class RequestShopIdStr {

    private String shopId;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

}
