/*
 * Wraps a single ShopBean. The field is named shopInfoBean, but its type is ShopBean rather than
 * ShopInfoBean, so it cannot be used in place of the other shop messages.
 */
package com.h3c.oasis.other.domain.message.min_mode;

import com.h3c.oasis.other.domain.shop.ShopBean;

public class MinModeShopManageMessage {

    public ShopBean shopInfoBean;

    public MinModeShopManageMessage(ShopBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }


    public ShopBean getShopInfoBean() {
        return shopInfoBean;
    }

    public void setShopInfoBean(ShopBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }
}
