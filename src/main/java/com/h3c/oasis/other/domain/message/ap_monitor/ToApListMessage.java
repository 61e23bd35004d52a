/*
 * Carries a shop and an int from selector to the AP list. The one-argument constructor leaves from
 * at 0, which is the same as passing 0 to the two-argument form.
 */
package com.h3c.oasis.other.domain.message.ap_monitor;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class ToApListMessage {
    private int from;//0 是今日新增， 或者是在线全部
    private ShopInfoBean  shopInfoBean;

    /**
     * With only the shop given, from keeps its default of 0.
     */
    public ToApListMessage(ShopInfoBean shopInfoBean){
        this.shopInfoBean = shopInfoBean;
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

    public ToApListMessage(int from,ShopInfoBean  shopInfoBean){

        this.from = from;
        this.shopInfoBean = shopInfoBean;
    }
}
