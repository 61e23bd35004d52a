/*
 * Holds msgFrom, a shop id and a region id, the same three values as ShopAddMessage. The ids
 * default to 0 and msgFrom to null until the setters run.
 */
package com.h3c.oasis.other.domain.message.shop;

public class ShopDeleteMessage {
    private String msgFrom;

    private long shopId;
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
