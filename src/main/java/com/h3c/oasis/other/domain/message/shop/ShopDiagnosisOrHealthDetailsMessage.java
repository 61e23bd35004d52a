/*
 * Wraps one ShopInfoBean. The field shares its type's simple name, so the methods spell the type
 * by its full package name, and they assign the field without this. because the lower-case
 * parameter differs in case.
 */
package com.h3c.oasis.other.domain.message.shop;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class ShopDiagnosisOrHealthDetailsMessage {
    private ShopInfoBean ShopInfoBean;

    public ShopDiagnosisOrHealthDetailsMessage(com.h3c.oasis.other.domain.shop.ShopInfoBean shopInfoBean) {
        ShopInfoBean = shopInfoBean;
    }

    public com.h3c.oasis.other.domain.shop.ShopInfoBean getShopInfoBean() {
        return ShopInfoBean;
    }

    public void setShopInfoBean(com.h3c.oasis.other.domain.shop.ShopInfoBean shopInfoBean) {
        ShopInfoBean = shopInfoBean;
    }
}
