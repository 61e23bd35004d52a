/*
 * Wraps a single ShopInfoBean passed to the constructor. The accessors read and replace the same
 * reference without copying it or checking it.
 */
package com.h3c.oasis.other.domain.message.shop;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class WirelessAcceptanceMessage {

    private ShopInfoBean shopInfoBean;

    public WirelessAcceptanceMessage(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }

}
