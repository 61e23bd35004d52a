/*
 * Request identifying one AP by shop id, acSN and AP name, plus a fitap flag. The only constructor
 * sets all four together, and each can be changed later through its setter.
 */
package com.h3c.oasis.other.domain.requset.ap_monitor;

public class SingleApInfoRequest {
    private String shopId;
    private String acSN;
    private String apName;
    private boolean fitap;

    /**
     * No checks are made here, so null or empty values are stored exactly as given.
     */
    public SingleApInfoRequest(String shopId, String acSN, String apName, boolean fitap) {
        this.shopId = shopId;
        this.acSN = acSN;
        this.apName = apName;
        this.fitap = fitap;
    }

    public String getAcSN() {
        return this.acSN;
    }

    public String getApName() {
        return this.apName;
    }

    public String getShopId() {
        return this.shopId;
    }

    public boolean isFitap() {
        return this.fitap;
    }

    public void setAcSN(String acSN) {
        this.acSN = acSN;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setFitap(boolean fitap) {
        this.fitap = fitap;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

}
