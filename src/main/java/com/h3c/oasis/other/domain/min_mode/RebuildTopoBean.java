/*
 * A stored record of a topology rebuild request of a device (key: the upper-case serial) in a
 * shop: when it was requested and its status, so a repeated request can be held back.
 */
package com.h3c.oasis.other.domain.min_mode;

import org.litepal.crud.LitePalSupport;

public class RebuildTopoBean extends LitePalSupport {

    private String key;
    private long shopId;
    private long reqTime;
    private int status;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getReqTime() {
        return reqTime;
    }

    public void setReqTime(long reqTime) {
        this.reqTime = reqTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
