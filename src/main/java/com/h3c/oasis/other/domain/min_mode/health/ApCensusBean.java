/*
 * Holds online, offline and total counts with the status code and failure text of the request that
 * filled them. Nothing here checks that online plus offline equals total.
 */
package com.h3c.oasis.other.domain.min_mode.health;

public class ApCensusBean {
    private int online;
    private int offline;
    private int total;
    private int requestStatus;
    private String failReason;

    public String getFailReason() {
        return failReason;
    }

    public int getOffline() {
        return offline;
    }

    public int getOnline() {
        return online;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public int getTotal() {
        return total;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Fills total, online and offline with one value, so new ApCensusBean(5) reports 5 of each.
     * requestStatus keeps its default 0 and failReason stays null.
     */
    public ApCensusBean(int mockData) {
        total = mockData;
        online = mockData;
        offline = mockData;
    }

    public ApCensusBean() {
    }
}
