/*
 * One sample of a speed trend: two double readings, DS and US, and a TM string, with accessors
 * that only read and write them.
 */
package com.h3c.oasis.other.domain.response.shop_manage;

/**
 * 设备速率item
 */
public class DeviceSpeedTrendItemBean {

    /**
     * The doubles stay 0.0 and TM stays null when never set.
     */
    private double DS;
    private String TM;
    private double US;

    public double getDS() {
        return DS;
    }

    public String getTM() {
        return TM;
    }

    public double getUS() {
        return US;
    }

    public void setDS(double DS) {
        this.DS = DS;
    }

    public void setTM(String TM) {
        this.TM = TM;
    }

    public void setUS(double US) {
        this.US = US;
    }
}
