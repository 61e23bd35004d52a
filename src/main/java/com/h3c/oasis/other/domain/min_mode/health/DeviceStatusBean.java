/*
 * Pairs display text for the online rate and device counts with numeric online and total counts
 * and a request status code. The String and int fields are set independently, so nothing ties
 * onlineDevCount to onlineCount.
 */
package com.h3c.oasis.other.domain.min_mode.health;

public class DeviceStatusBean {
    private String apOnlineRate;
    private String onlineDevCount;
    private String offlineDevCount;
    private int onlineCount;
    private int allCount;
    /**
     * Unlike the sibling beans, this one has no failReason field, so only this code reports the
     * request outcome.
     */
    private int requestStatus;

    public int getAllCount() {
        return allCount;
    }

    public String getApOnlineRate() {
        return apOnlineRate;
    }

    public String getOfflineDevCount() {
        return offlineDevCount;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public String getOnlineDevCount() {
        return onlineDevCount;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setApOnlineRate(String apOnlineRate) {
        this.apOnlineRate = apOnlineRate;
    }

    public void setOfflineDevCount(String offlineDevCount) {
        this.offlineDevCount = offlineDevCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setOnlineDevCount(String onlineDevCount) {
        this.onlineDevCount = onlineDevCount;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }
}
