/*
 * Describes one AP by name, serial, type and custom type, together with the shop it belongs to and
 * a separate acSN serial. All seven values are strings passed straight through getters and
 * setters, so ids such as shopId arrive as text and stay null until set.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

/**
 * 设备上AP状态
 *
 */

public class LocationApInfo {

    /**
     * Kept as its own string next to apSN, and nothing in this class links the two.
     */
    private String acSN;
    private String apName;
    private String apSN;
    private String apType;
    private String customType;
    private String shopId;
    private String shopName;

    public String getAcSN() {
        return acSN;
    }

    public void setAcSN(String acSN) {
        this.acSN = acSN;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public String getApSN() {
        return apSN;
    }

    public void setApSN(String apSN) {
        this.apSN = apSN;
    }

    public String getApType() {
        return apType;
    }

    public void setApType(String apType) {
        this.apType = apType;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
