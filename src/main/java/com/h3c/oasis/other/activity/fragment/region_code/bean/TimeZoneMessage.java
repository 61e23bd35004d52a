/*
 * Wraps a single ShopInfoBean, given to the only constructor and replaceable through the setter,
 * so a shop can travel as one message.
 */
package com.h3c.oasis.other.activity.fragment.region_code.bean;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class TimeZoneMessage {

    public TimeZoneMessage(ShopInfoBean shopBean) {
        this.shopBean = shopBean;
    }

    public ShopInfoBean getShopBean() {
        return shopBean;
    }

    public void setShopBean(ShopInfoBean shopBean) {
        this.shopBean = shopBean;
    }

    private ShopInfoBean shopBean;
}
