/*
 * Describes a time-range query for client counts: a granularity label, start and end times, a shop
 * id and a device serial, all held as strings. shopId is declared after its accessors but behaves
 * like the other fields and starts null.
 */
package com.h3c.oasis.other.domain.min_mode;

public class RequestHistoryClientCount {/**
 * timeType : 10min
 * shopId : 1 defalt 1
 * startTime : 2017-10-17 11:00:00
 * endTime : 2017-10-19 11:00:00
 * devSN :
 */

    private String timeType;
    /**
     * Both times are kept as raw text, and nothing here parses them or checks that start comes
     * before end.
     */
    private String startTime;
    private String endTime;

public String getShopId() {
    return shopId;
}

public void setShopId(String shopId) {
    this.shopId = shopId;
}

private String shopId;
    private String devSN;

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDevSN() {
        return devSN;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }
}
