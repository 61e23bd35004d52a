/*
 * Carries three client counts (cumulative, peak and current) with the request status code and
 * failure text. These are plain values set by callers, and no rule such as current not exceeding
 * peak is enforced here.
 */
package com.h3c.oasis.other.domain.min_mode.health;

public class ClientCountBean {
    private int cumulativeClientCount;
    private int peakClientCount;
    private int nowClientCount;
    private int requestStatus;
    private String failReason;

    public int getCumulativeClientCount() {
        return cumulativeClientCount;
    }

    public String getFailReason() {
        return failReason;
    }

    public int getNowClientCount() {
        return nowClientCount;
    }

    public int getPeakClientCount() {
        return peakClientCount;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public void setCumulativeClientCount(int cumulativeClientCount) {
        this.cumulativeClientCount = cumulativeClientCount;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setNowClientCount(int nowClientCount) {
        this.nowClientCount = nowClientCount;
    }

    public void setPeakClientCount(int peakClientCount) {
        this.peakClientCount = peakClientCount;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }

    /**
     * Gives all three counts the same value, so new ClientCountBean(3) shows 3 cumulative, 3 peak
     * and 3 now. requestStatus is left at 0 and failReason at null.
     */
    public ClientCountBean(int mockData) {
        cumulativeClientCount = mockData;
        peakClientCount = mockData;
        nowClientCount = mockData;
    }

    public ClientCountBean() {
    }
}
