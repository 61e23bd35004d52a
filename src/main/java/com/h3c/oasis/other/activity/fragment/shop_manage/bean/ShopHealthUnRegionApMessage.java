/*
 * Message that pairs a ResponseCurrentAp with a ShopInfoBean. It has only the default constructor,
 * and both fields are public as well as having accessors, so they may be set directly.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

/**
 * 未组网AP信息
 *
 */

public class ShopHealthUnRegionApMessage {

    /** 未组网AP信息 */
    public ResponseCurrentAp ap;

    /** 店铺信息 */
    public ShopInfoBean shopInfoBean;

    public ResponseCurrentAp getAp() {
        return ap;
    }

    public void setAp(ResponseCurrentAp ap) {
        this.ap = ap;
    }

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }
}
