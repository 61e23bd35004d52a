/*
 * Carries a shop id, a region id and a msgFrom string. Both ids default to 0 and msgFrom to null
 * until they are set, and there is no constructor that takes arguments.
 */
package com.h3c.oasis.other.domain.message.shop;

public class ShopAddMessage {
    private long shopId;
    private String msgFrom;
    private long regionId;

    public String getMsgFrom() {
        return msgFrom;
    }

    public long getRegionId() {
        return regionId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setMsgFrom(String msgFrom) {
        this.msgFrom = msgFrom;
    }

    public void setRegionId(long regionId) {
        this.regionId = regionId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }
}
