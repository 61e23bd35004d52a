/*
 * Query for the AC devices of one shop that are in one status.
 */
package com.h3c.oasis.other.domain.requset.device_manage;

public class OnlineAcListOfShopRequest {
    /**
     * status : 1
     * customTypeStr : AC
     */
    public long shopId;
    public int status;
    public String customTypeStr;

    /**
     * Sets the filter to customTypeStr "AC" and status 1, which the status field of
     * StatusDeviceListOfShopRequest documents as online; the setters can change either one
     * afterwards.
     */
    public OnlineAcListOfShopRequest(long shopId){
        this.shopId=shopId;
        customTypeStr="AC";
        status=1;
    }

    public String getCustomTypeStr() {
        return customTypeStr;
    }

    public long getShopId() {
        return shopId;
    }

    public int getStatus() {
        return status;
    }

    public void setCustomTypeStr(String customTypeStr) {
        this.customTypeStr = customTypeStr;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
