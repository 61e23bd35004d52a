/*
 * Identifies one AP by its own serial, its controller's serial and its shop, plus a vipFlag
 * string, for a detail lookup. The fields are set one by one through plain setters.
 */
package com.h3c.oasis.other.domain.min_mode;

/**
 * @ClassName RequestApDetailInfo
 */
public class RequestApDetailInfo {

    private String apSN; //AP的SN号
    private String devSN;  //AC的SN号
    private String shopId;
    /**
     * vipFlag is free-form text, and no value is checked.
     */
    private String vipFlag;

    public String getApSN() {
        return apSN;
    }

    public String getDevSN() {
        return devSN;
    }

    public String getShopId() {
        return shopId;
    }

    public String getVipFlag() {
        return vipFlag;
    }

    public void setApSN(String sn) {
        this.apSN = sn;
    }

    public void setDevSN(String SN) {
        this.devSN = SN;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setVipFlag(String vipFlag) {
        this.vipFlag = vipFlag;
    }
}
