/*
 * Identifies one gateway device by name and serial within a shop, together with the shop id and
 * name, behind unchecked getters and setters. It has the same identity fields as the gateway port
 * request but no paging.
 */
package com.h3c.oasis.other.domain.min_mode;

public class RequestGatewayPortStatusBean {


    /**
     * devName : gateway_1-1-1
     * DevSN : 210235C2MHD18A000065
     * shopId : 1234543673443
     * shopName : Shop
     */

    private String devName;
    private String DevSN;
    /**
     * A primitive long, so an unset shop id reads 0 rather than null.
     */
    private long shopId;
    private String shopName;

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevSN() {
        return DevSN;
    }

    public void setDevSN(String DevSN) {
        this.DevSN = DevSN;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
