/*
 * Message that pairs a ShopInfoBean, required by the only constructor, with a RegionInfo that
 * starts null and is attached later through its setter.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

/**
 * 消息实体
 *
 */

public class ShopHealthMessage {

    /** 传递过来的RegionInfo */
    private RegionInfo regionInfo;

    /** 传递过来的shopBean */
    private ShopInfoBean shopBean;

    public ShopHealthMessage(ShopInfoBean shopBean) {
        this.shopBean = shopBean;
    }

    public RegionInfo getRegionInfo() {
        return regionInfo;
    }

    public void setRegionInfo(RegionInfo regionInfo) {
        this.regionInfo = regionInfo;
    }

    public ShopInfoBean getShopBean() {
        return shopBean;
    }

    public void setShopBean(ShopInfoBean shopBean) {
        this.shopBean = shopBean;
    }
}
