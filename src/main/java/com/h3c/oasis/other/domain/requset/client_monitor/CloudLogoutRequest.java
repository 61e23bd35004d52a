/*
 * Holds a shop ID, client MAC and an array of AC serials, all given at construction. The array is
 * stored by reference, so later changes to the caller's array, or to what getAcSN returns, show up
 * in the request.
 */
package com.h3c.oasis.other.domain.requset.client_monitor;

public class CloudLogoutRequest {
    private String shopId;//	店铺ID
    private String clientMAC;//	用户MAC
    private String[] acSN;

    public CloudLogoutRequest(String shopId, String[] acSN, String clientMAC) {
        this.shopId = shopId;
        this.acSN = acSN;
        this.clientMAC = clientMAC;
    }

    public String[] getAcSN() {
        return acSN;
    }

    public String getClientMAC() {
        return clientMAC;
    }

    public String getShopId() {
        return shopId;
    }

    public void setAcSN(String[] acSN) {
        this.acSN = acSN;
    }

    public void setClientMAC(String clientMAC) {
        this.clientMAC = clientMAC;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
