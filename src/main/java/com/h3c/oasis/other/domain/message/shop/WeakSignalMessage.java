/*
 * Holds one ShopInfoBean from its only constructor. A setter can replace the bean, and the getter
 * returns the stored reference.
 */
package com.h3c.oasis.other.domain.message.shop;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class WeakSignalMessage {
    private ShopInfoBean shopInfoBean;

    public WeakSignalMessage(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }
}
