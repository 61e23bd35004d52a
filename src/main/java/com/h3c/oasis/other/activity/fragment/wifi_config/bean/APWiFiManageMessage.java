/*
 * Carries only a ShopInfoBean, which stays null until setShopBean is called, so a receiver learns
 * which shop is meant but gets no WiFi entry.
 */
package com.h3c.oasis.other.activity.fragment.wifi_config.bean;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class APWiFiManageMessage {

    private ShopInfoBean shopBean;

    public ShopInfoBean getShopBean() {
        return shopBean;
    }

    public void setShopBean(ShopInfoBean shopBean) {
        this.shopBean = shopBean;
    }
}
