/*
 * Wraps one ShopInfoBean that is supplied when the object is built. The setter replaces it and the
 * getter returns the current reference unchanged.
 */
package com.h3c.oasis.other.domain.message.shop;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class ShopHealthTrafficMaintenanceRecordMessage {
    private ShopInfoBean shopInfoBean;

    public ShopHealthTrafficMaintenanceRecordMessage(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }
}
