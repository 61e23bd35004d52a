/*
 * Pairs a shop info bean with an int tag for the sending side. Both are fixed by the constructor
 * but can be replaced through the setters, and neither value is checked.
 */
package com.h3c.oasis.other.domain.message.device_manage;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class AddDeviceMessage {

    private ShopInfoBean shopInfoBean;//商铺
    private int from;//来自哪边

    public AddDeviceMessage(ShopInfoBean shopInfoBean, int from) {
        this.shopInfoBean = shopInfoBean;
        this.from = from;
    }

    public int getFrom() {
        return from;
    }

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }
}
