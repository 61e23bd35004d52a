/*
 * Bundles a ShopInfoBean with a min-mode flag: the two-argument constructor sets both values,
 * while the one-argument constructor sets only the bean and leaves the flag false.
 */
package com.h3c.oasis.other.domain.message.shop;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class FactoryDefaultMessage {
    private ShopInfoBean shopInfoBean;

    public FactoryDefaultMessage(ShopInfoBean shopInfoBean, boolean isMinMode) {
        this.shopInfoBean = shopInfoBean;
        this.isMinMode = isMinMode;
    }

    /**
     * The field is declared after the constructor, yet it holds no initializer, so the value the
     * constructor assigns is kept.
     */
    private boolean isMinMode;

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public boolean isMinMode() {
        return isMinMode;
    }

    public void setMinMode(boolean minMode) {
        isMinMode = minMode;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }

    /**
     * Sets only the bean, so isMinMode keeps its default false.
     */
    public FactoryDefaultMessage(ShopInfoBean shopInfoBean){
        this.shopInfoBean = shopInfoBean;
    }
}
