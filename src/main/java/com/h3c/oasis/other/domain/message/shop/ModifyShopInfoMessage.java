/*
 * EventBus message that a shop's information was changed, carrying the changed shop.
 */
package com.h3c.oasis.other.domain.message.shop;

import com.h3c.oasis.other.domain.shop.ShopBean;

public class ModifyShopInfoMessage {

    private ShopBean shopBean;

    public ModifyShopInfoMessage() {
    }

    public ModifyShopInfoMessage(ShopBean shopBean) {
        this.shopBean = shopBean;
    }

    public ShopBean getShopBean() {
        return shopBean;
    }

    public void setShopBean(ShopBean shopBean) {
        this.shopBean = shopBean;
    }

}
