/*
 * Carries exactly the same five string fields as ReqGetRegionCode: device model, name and serial
 * number, plus shop id and name. The two classes are separate types with no shared base, so
 * neither can stand in for the other. Accessors do no checking, and fields left unset stay null.
 */
package com.h3c.oasis.other.activity.fragment.region_code.bean;

public class ReqSyncRegionCode {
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
