/*
 * Request for deleting AP WiFi networks of one shop. Name is a list, so a single request can name
 * several networks.
 */
package com.h3c.oasis.other.activity.fragment.wifi_config.bean;

import java.util.List;

public class ReqDeleteAPWifi {
    /**
     * Stays null until setName is called, and the setter keeps the caller's list rather than a
     * copy.
     */
    private List<String> Name;

    private String shopName;

    private long shopId;

    public List<String> getName() {
        return Name;
    }

    public void setName(List<String> name) {
        Name = name;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
