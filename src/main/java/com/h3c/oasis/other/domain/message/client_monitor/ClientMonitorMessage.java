/*
 * Wraps one ShopInfoBean in a message that initialises client monitoring for that shop.
 */
package com.h3c.oasis.other.domain.message.client_monitor;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

/**
 * @Description:     初始化终端监控
 */

public class ClientMonitorMessage {

    /**
     * The field shares its type's name; in expressions below, ShopInfoBean means the field, and in
     * declarations it means the type.
     */
    private ShopInfoBean ShopInfoBean;

    public ShopInfoBean getShopInfoBean() {
        return ShopInfoBean;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        ShopInfoBean = shopInfoBean;
    }

    public ClientMonitorMessage(ShopInfoBean shopInfoBean) {

        ShopInfoBean = shopInfoBean;
    }
}
