/*
 * Plain request bean identifying an AP by shop id, acSN and AP name. It can be built empty and
 * filled through setters, or filled at once by the three-argument constructor.
 */
package com.h3c.oasis.other.domain.requset.ap_monitor;

public class ApDeleteSyncRequest {
    private String shopId;
    private String acSN;
    private String apName;

    /**
     * No-argument form leaves all three fields null.
     */
    public ApDeleteSyncRequest() {
    }

    public ApDeleteSyncRequest(String shopId, String acSN, String apName) {
        this.shopId = shopId;
        this.acSN = acSN;
        this.apName = apName;
    }

    public String getAcSN() {
        return acSN;
    }

    public String getApName() {
        return apName;
    }

    public String getShopId() {
        return shopId;
    }

    public void setAcSN(String acSN) {
        this.acSN = acSN;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

}
