/*
 * Request body that names one shop by its numeric id.
 */
package com.h3c.oasis.other.domain.min_mode;

public class RequestShopId {

    private long shopId;

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

}
