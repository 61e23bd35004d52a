/*
 * Names a VLAN to remove from one gateway device, which is identified by device name, serial, shop
 * id and shop name; every accessor simply stores or returns a value.
 */
package com.h3c.oasis.other.domain.min_mode;

public class RequestOtherDeleteVlanBean {
    /**
     * devName : gateway_1-1-1
     * DevSN : 210235C2MHD18A000065
     * shopId : 123456
     * shopName : shop-example
     * VLANID : 1
     */

    private String devName;
    private String DevSN;
    private long shopId;
    private String shopName;
    /**
     * The VLAN id is a String here, while the update request holds it as an int, so values must be
     * converted when passed between the two.
     */
    private String VLANID;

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

    public String getVLANID() {
        return VLANID;
    }

    public void setVLANID(String VLANID) {
        this.VLANID = VLANID;
    }
}
