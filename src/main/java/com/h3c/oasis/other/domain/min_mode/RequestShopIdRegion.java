/*
 * Pairs a shop id with a region id, both longs that read 0 until set, behind plain accessors.
 */
package com.h3c.oasis.other.domain.min_mode;

public class RequestShopIdRegion {

    /**
     * regionId : 12323
     * shopId : 1234
     */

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
