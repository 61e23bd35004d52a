/*
 * Mutable holder that pairs a shop name with an sn string. Both start null and are set and read
 * only through the accessors below.
 */
package com.h3c.oasis.other.activity.fragment.scanOpening.message;

public class ScanOpeningScanQRCodeMessage {
    private String shopName;
    private String sn;

    public String getShopName() {
        return shopName;
    }

    public String getSn() {
        return sn;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
