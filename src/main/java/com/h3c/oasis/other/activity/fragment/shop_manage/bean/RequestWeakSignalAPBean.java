/*
 * Holds the parameters for a weak-signal AP query: a device serial and a shop id, a time window
 * given by startTime, endTime and timeType, and a type with a subType. All seven are strings, so
 * times are passed in whatever text form the caller builds, and this class neither parses them nor
 * checks that the start comes before the end.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

/**
 * 存放弱信号AP请求头
 */

public class RequestWeakSignalAPBean {

    private String subType;
    private String endTime;
    private String startTime;
    private String devSN;
    private String shopId;
    private String timeType;
    private String type;

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDevSN() {
        return devSN;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
