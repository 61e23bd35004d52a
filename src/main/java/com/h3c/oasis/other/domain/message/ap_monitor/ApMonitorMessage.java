/*
 * Wraps a single ShopInfoBean in a message that sets up AP monitoring for that shop.
 */
package com.h3c.oasis.other.domain.message.ap_monitor;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

/**
 * @Description:     初始化店铺AP监控 数据
 */

public class ApMonitorMessage {

    /**
     * The field has the same name as its type, so the methods below spell the type with its full
     * package path to keep the two apart.
     */
    private ShopInfoBean ShopInfoBean;

    public com.h3c.oasis.other.domain.shop.ShopInfoBean getShopInfoBean() {
        return ShopInfoBean;
    }

    public void setShopInfoBean(com.h3c.oasis.other.domain.shop.ShopInfoBean shopInfoBean) {
        ShopInfoBean = shopInfoBean;
    }

    public ApMonitorMessage(com.h3c.oasis.other.domain.shop.ShopInfoBean shopInfoBean) {

        ShopInfoBean = shopInfoBean;
    }
}
