/*
 * Bundles a region name, its integer region code and a shop id as plain settable fields. Unlike
 * ReqCfgRegionCode, it holds the code as an int and carries no device fields.
 */
package com.h3c.oasis.other.activity.fragment.region_code.bean;

public class ReqCAPCfgRegionCode {

    private String region;
    private int regioncode;
    private String shopId;

    public String getRegion() {
        return region;
    }

    public int getRegioncode() {
        return regioncode;
    }

    public String getShopId() {
        return shopId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRegioncode(int regioncode) {
        this.regioncode = regioncode;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
