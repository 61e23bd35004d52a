/*
 * Carries a user, a set of shop ids and a start/end time range as a plain mutable request body.
 * With the no-argument constructor the fields keep their defaults (null user and shops, zero
 * times) until the setters fill them. The four-argument constructor sets everything at once.
 */
package com.h3c.oasis.other.domain.requset.main_home;

public class ClientAmountRequest {
    private String user;
    private long[] shops;
    private long startTime;
    private long endTime;

    public ClientAmountRequest() {
    }

    public long getEndTime() {
        return endTime;
    }

    public long[] getShops() {
        return shops;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getUser() {
        return user;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setShops(long[] shops) {
        this.shops = shops;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * The shops array is stored by reference, so later changes to the caller's array also show up
     * in this request.
     */
    public ClientAmountRequest(String user, long[] shops, long startTime, long endTime) {
        this.user = user;
        this.shops = shops;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
