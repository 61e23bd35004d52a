/*
 * Wraps one ShopInfoBean so DeviceReplaceFragment can pass the shop's info on to the next
 * replacement screen as a sticky EventBus event.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.event;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class DeviceReplaceMessage {
    private ShopInfoBean shopInfoBean;

    public DeviceReplaceMessage(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }
}
