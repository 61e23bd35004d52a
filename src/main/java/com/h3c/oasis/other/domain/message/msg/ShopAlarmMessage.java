/*
 * Wraps one ShopInfoBean in a public field that can also be reached through its getter and setter.
 */
package com.h3c.oasis.other.domain.message.msg;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class ShopAlarmMessage {

    public ShopInfoBean shopInfoBean;

    public ShopAlarmMessage(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }


    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }
}
