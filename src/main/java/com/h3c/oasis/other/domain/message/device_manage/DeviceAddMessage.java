/*
 * Carries the source string and shop id of an add-device event. Because shopId is a primitive
 * long, an unset message reports 0 for it and null for msgFrom.
 */
package com.h3c.oasis.other.domain.message.device_manage;

public class DeviceAddMessage {

    private String msgFrom; //消息来源
    private long shopId; //商铺id

    public String getMsgFrom() {
        return msgFrom;
    }

    public long getShopId() {
        return shopId;
    }

    public void setMsgFrom(String msgFrom) {
        this.msgFrom = msgFrom;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }
}
