/*
 * Describes a device edit: shop and device ids, the device's new name and a source string, all set
 * through plain void setters.
 */
package com.h3c.oasis.other.domain.message.device_manage;

public class DeviceEditMessage {

    private String msgFrom; //消息来源
    private long shopId; //商铺id
    /**
     * devId and shopId are primitive longs, so an unset message reports 0 for them, while devName
     * and msgFrom default to null.
     */
    private long devId; //被编辑的设备id
    private String devName; //被编辑的设备名

    public long getDevId() {
        return devId;
    }

    public String getDevName() {
        return devName;
    }

    public String getMsgFrom() {
        return msgFrom;
    }

    public long getShopId() {
        return shopId;
    }

    public void setDevId(long devId) {
        this.devId = devId;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setMsgFrom(String msgFrom) {
        this.msgFrom = msgFrom;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }
}
