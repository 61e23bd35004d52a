/*
 * Carries a region id and a shop id as mutable long fields, each 0 until its setter is called,
 * since the class has no constructor.
 */
package com.h3c.oasis.other.domain.message.shop;

public class AddShopSuccessMessage {
    private long regionId;
    private long shopId;

    public long getRegionId() {
        return regionId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setRegionId(long regionId) {
        this.regionId = regionId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }
}
