/*
 * Holds shop ids and a start/end time pair for one request, filled through the setters or the
 * three-argument constructor. The times are stored exactly as given, with no ordering check. With
 * the no-argument constructor both times stay zero and shopIds stays null.
 */
package com.h3c.oasis.other.domain.requset.main_home;

public class WarningAmountRequset {
    private long[] shopIds;
    private long startTime;
    private long endTime;

    public WarningAmountRequset() {
    }

    public long getEndTime() {
        return endTime;
    }

    public long[] getShopIds() {
        return shopIds;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setShopIds(long[] shopIds) {
        this.shopIds = shopIds;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public WarningAmountRequset(long[] shopIds, long startTime, long endTime) {
        this.shopIds = shopIds;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
