/*
 * Holds an AP name and the name of its shop, set and read through plain accessors.
 */
package com.h3c.oasis.other.domain;

public class ToolApBean {

    private String apName;
    private String shopName;

    public String getApName() {
        return apName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
