/*
 * EventBus message that a shop's switch (status 1 on, 0 off) changed; msgFrom names the
 * sending screen, which ignores its own message.
 */
package com.h3c.oasis.other.domain.message.shop;

public class ShopSwitchChangedMessage {

    private String msgFrom;
    private long shopId;
    private int status;

    public String getMsgFrom() {
        return msgFrom;
    }

    public void setMsgFrom(String msgFrom) {
        this.msgFrom = msgFrom;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
