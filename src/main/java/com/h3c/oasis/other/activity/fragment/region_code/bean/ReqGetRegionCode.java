/*
 * Bundles a device's model, name and serial number with a shop's id and name. These are the same
 * fields as ReqCfgRegionCode minus the region code, so it identifies a device in a shop without
 * naming a region. Every field is a string with a plain accessor pair and no checks, and unset
 * fields stay null.
 */
package com.h3c.oasis.other.activity.fragment.region_code.bean;

public class ReqGetRegionCode {

    /**
     * devModel : string
     * devName : string
     * devSN : string
     * shopId : string
     * shopName : string
     */

    private String devModel;
    private String devName;
    private String devSN;
    private String shopId;
    private String shopName;

    public String getDevModel() {
        return devModel;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevSN() {
        return devSN;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
