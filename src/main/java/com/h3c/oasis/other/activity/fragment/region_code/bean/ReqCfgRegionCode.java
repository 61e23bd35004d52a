/*
 * Bundles a device's model, name and serial number with a shop's id and name and a region code,
 * all as strings. The fields use plain getter/setter pairs with no checks, so any field left unset
 * stays null. The block comment below lists the same names, each typed as string.
 */
package com.h3c.oasis.other.activity.fragment.region_code.bean;

public class ReqCfgRegionCode {

    /**
     * devModel : string
     * devName : string
     * devSN : string
     * RegionCode : string
     * shopId : string
     * shopName : string
     */

    private String devModel;
    private String devName;
    private String devSN;
    /**
     * The field starts with a capital R, unlike its siblings and unlike RegionCodeBean.regionCode;
     * the accessors are still named getRegionCode and setRegionCode.
     */
    private String RegionCode;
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

    public String getRegionCode() {
        return RegionCode;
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

    public void setRegionCode(String RegionCode) {
        this.RegionCode = RegionCode;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
