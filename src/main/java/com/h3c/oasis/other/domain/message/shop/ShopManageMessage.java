/*
 * Holds a single ShopInfoBean, set by the constructor and replaceable through the setter, with no
 * copying or null check.
 */
package com.h3c.oasis.other.domain.message.shop;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class ShopManageMessage {

    private ShopInfoBean shopInfoBean;

    public ShopManageMessage(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }

}
