/*
 * Carries a shop and an int from selector into AP search. It is built the same way as the list
 * message, and from defaults to 0 when only the shop is passed.
 */
package com.h3c.oasis.other.domain.message.ap_monitor;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class ToApSearchMessage {
    private int from;//0 是今日新增， 或者是在线全部
    private ShopInfoBean shopInfoBean;

    /**
     * Leaves from at 0, so new ToApSearchMessage(shop) equals new ToApSearchMessage(0, shop).
     */
    public ToApSearchMessage(ShopInfoBean shopInfoBean){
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

    public ToApSearchMessage(int from, ShopInfoBean shopInfoBean){

        this.from = from;
        this.shopInfoBean = shopInfoBean;
    }
}
