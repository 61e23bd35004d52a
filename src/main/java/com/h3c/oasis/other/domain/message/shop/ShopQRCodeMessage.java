/*
 * Wraps one ShopInfoBean, taken at construction and exposed by reference through a plain getter
 * and setter.
 */
package com.h3c.oasis.other.domain.message.shop;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class ShopQRCodeMessage {
    private ShopInfoBean shopInfoBean;

    public ShopQRCodeMessage(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }
}
