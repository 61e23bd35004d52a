/*
 * Describes a time-window query with a granularity type, a device serial, a row limit, a shop id,
 * and start and end times. All of these are strings except the int limit. The constructor calls
 * the setters so that type is "day" and devSN is an empty string. The limit stays 0 and the shop
 * and time fields stay null until they are set.
 */
package com.h3c.oasis.other.domain.min_mode;

public class RequestStaUpUsedTime {
    /**
     * type : day
     * devSN :
     * limit : 30
     * shopId : 1269229787232
     * startTime : 2018-04-25 16:03:42
     * endTime : 2018-05-25 16:03:42
     */

    private String type ;
    private String devSN ;
    /**
     * The constructor gives the limit no default, so a query built without setLimit carries 0.
     */
    private int limit;
    private String shopId;
    private String startTime;
    private String endTime;

    public RequestStaUpUsedTime(){
        setType("day");
        setDevSN("");
    }

    public String getDevSN() {
        return devSN;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getLimit() {
        return limit;
    }

    public String getShopId() {
        return shopId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getType() {
        return type;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(String type) {
        this.type = type;
    }
}
