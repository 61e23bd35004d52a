/*
 * Holds a BSSID string and a list of shop strings, with accessors only and no checks; either stays
 * null until set.
 */
package com.h3c.oasis.other.activity.fragment.wifi.bean;

import java.util.List;

public class RequestApInfoByBSSID {
    private String BSSID;

    private List<String> shops;

    public String getBSSID() {
        return BSSID;
    }

    public List<String> getShops() {
        return shops;
    }

    public void setBSSID(String BSSID) {
        this.BSSID = BSSID;
    }

    public void setShops(List<String> shops) {
        this.shops = shops;
    }

}
