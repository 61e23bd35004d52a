/*
 * Plain value object for a policy request: device name and serial, shop id and name, an integer
 * mode and a list of Policy rules, each reached through an unchecked getter and setter.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.List;

public class RequestWanPolicy {
    private String devName;
    private String devSN;
    /**
     * Zero until setMode is called, since no constructor or default assigns it.
     */
    private int mode;
    /**
     * Null until setRules runs; the caller's list is kept as it is.
     */
    private List<Policy> rules;
    private long shopId;
    private String shopName;

    public String getDevName() {
        return this.devName;
    }

    public String getDevSN() {
        return this.devSN;
    }

    public int getMode() {
        return this.mode;
    }

    public List<Policy> getRules() {
        return this.rules;
    }

    public long getShopId() {
        return this.shopId;
    }

    public String getShopName() {
        return this.shopName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRules(List<Policy> rules) {
        this.rules = rules;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
