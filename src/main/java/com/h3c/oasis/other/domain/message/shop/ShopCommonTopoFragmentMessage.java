/*
 * Wraps one ShopInfoBean given at construction. The getter hands back that same reference, and the
 * setter replaces it without a null check.
 */
package com.h3c.oasis.other.domain.message.shop;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class ShopCommonTopoFragmentMessage {

    private ShopInfoBean shopInfoBean;

    public ShopCommonTopoFragmentMessage(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }
}
