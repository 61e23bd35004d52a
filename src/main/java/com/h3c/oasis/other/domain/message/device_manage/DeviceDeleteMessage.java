/*
 * Identifies a deleted device by its shop id and serial number, together with a source string.
 */
package com.h3c.oasis.other.domain.message.device_manage;

public class DeviceDeleteMessage {

    private String msgFrom; //消息来源
    private long shopId; //商铺id
    private String devSN; //被删除的设备序列号

    public String getDevSN() {
        return devSN;
    }

    public String getMsgFrom() {
        return msgFrom;
    }

    public long getShopId() {
        return shopId;
    }

    /**
     * Each setter returns this, so a message can be built in one chain, for example new
     * DeviceDeleteMessage().setShopId(id).setDevSN(sn).
     */
    public DeviceDeleteMessage setDevSN(String devSN) {
        this.devSN = devSN;
        return this;
    }

    public DeviceDeleteMessage setMsgFrom(String msgFrom) {
        this.msgFrom = msgFrom;
        return this;
    }

    public DeviceDeleteMessage setShopId(long shopId) {
        this.shopId = shopId;
        return this;
    }
}
