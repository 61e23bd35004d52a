/*
 * A shop id with the shop's name, and the device serial it was looked up by.
 */
package com.h3c.oasis.other.domain.response.shop_manage;

public class ResponseShopIdShopName {

    private long shopId;
    private String shopName;
    private String devSn;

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

    public String getDevSn() {
        return devSn;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

}
