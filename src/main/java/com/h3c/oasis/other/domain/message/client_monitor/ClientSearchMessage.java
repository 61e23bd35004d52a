/*
 * Carries client search criteria: the shop, an online switch, a today switch and an auth type
 * string. Only the four-argument constructor exists, so every message has all four set at
 * creation, though setters allow later changes.
 */
package com.h3c.oasis.other.domain.message.client_monitor;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class ClientSearchMessage {

    private ShopInfoBean shopInfoBean;
    private boolean online;
    private boolean today;
    private String authType;

    public String getAuthType() {
        return authType;
    }

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isToday() {
        return today;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    /**
     * The parameter order is shop, online, authType, today, not the field order. The two booleans
     * are split by the string, so swapping online and today will not be caught at compile time.
     */
    public ClientSearchMessage(ShopInfoBean shopInfoBean, boolean online, String authType, boolean today){
        this.shopInfoBean = shopInfoBean;
        this.online = online;
        this.authType = authType;
        this.today = today;
    }
}
