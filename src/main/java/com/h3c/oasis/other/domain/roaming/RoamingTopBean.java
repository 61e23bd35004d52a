/*
 * Summarises one roaming test run: when it ran and on which phone and SSID, the average delay and
 * loss rate, the last delay and lost-packet count, and how many roams and losses occurred. The
 * setters store values as given; nothing here computes the averages or counts. avgLossRate and
 * testTime are strings, while the delays and counts are ints.
 */
package com.h3c.oasis.other.domain.roaming;

public class RoamingTopBean {
    /**
     * 测试时间
     */
    private String testTime ;
    /**
     * 测试手机号
     */
    private String phone ;
    /**
     * 平均时延
     */
    private int  avgDelay ;
    /**
     * 平均丢包率
     */
    private String  avgLossRate ;
    /**
     * 最后一次丢包数
     */
    private int lastLossPackage ;
    /**
     * 最后一次时延
     */
    private int lastDelay ;
    /**
     * 丢包次数
     */
    private int roamingLoseCount ;
    /**
     * 漫游次数
     */
    private int roamingCount ;
    /**
     * A long time value kept alongside the textual testTime. The two are set independently, so
     * nothing here keeps them in step, and this one reads 0 until set.
     */
    private long time ;
    /**
     * 测试Ssid
     */
    private String ssid ;

    public int getAvgDelay() {
        return avgDelay;
    }

    public String getAvgLossRate() {
        return avgLossRate;
    }

    public int getLastDelay() {
        return lastDelay;
    }

    public int getLastLossPackage() {
        return lastLossPackage;
    }

    public String getPhone() {
        return phone;
    }

    public int getRoamingCount() {
        return roamingCount;
    }

    public int getRoamingLoseCount() {
        return roamingLoseCount;
    }

    public String getSsid() {
        return ssid;
    }

    public String getTestTime() {
        return testTime;
    }

    public long getTime() {
        return time;
    }

    /**
     * avgDelay is an int, so any fractional average has to be truncated or rounded before it is
     * passed in.
     */
    public void setAvgDelay(int avgDelay) {
        this.avgDelay = avgDelay;
    }

    public void setAvgLossRate(String avgLossRate) {
        this.avgLossRate = avgLossRate;
    }

    public void setLastDelay(int lastDelay) {
        this.lastDelay = lastDelay;
    }

    public void setLastLossPackage(int lastLossPackage) {
        this.lastLossPackage = lastLossPackage;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRoamingCount(int roamingCount) {
        this.roamingCount = roamingCount;
    }

    public void setRoamingLoseCount(int roamingLoseCount) {
        this.roamingLoseCount = roamingLoseCount;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
