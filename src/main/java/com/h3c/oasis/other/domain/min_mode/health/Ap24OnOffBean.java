/*
 * Carries on and off counts for an AP, with the status code and failure text of the request that
 * produced them. Fields are set through the setters, or both counts at once through the int
 * constructor.
 */
package com.h3c.oasis.other.domain.min_mode.health;

public class Ap24OnOffBean {
    private int onlineTimes;
    private int offlineTimes;
    private int requestStatus;
    private String failReason;

    public String getFailReason() {
        return failReason;
    }

    public int getOfflineTimes() {
        return offlineTimes;
    }

    public int getOnlineTimes() {
        return onlineTimes;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setOfflineTimes(int offlineTimes) {
        this.offlineTimes = offlineTimes;
    }

    public void setOnlineTimes(int onlineTimes) {
        this.onlineTimes = onlineTimes;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }

    /**
     * Puts the same value in both counts, so new Ap24OnOffBean(0) gives 0 online and 0 offline.
     * requestStatus keeps its default 0 and failReason stays null.
     */
    public Ap24OnOffBean(int mockData) {
        onlineTimes = mockData;
        offlineTimes = mockData;
    }

    public Ap24OnOffBean() {
    }
}
