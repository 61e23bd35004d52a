/*
 * Message payload carrying an int from code, a ShopInfoBean and a demo flag; which constructor is
 * used decides how much of it is filled in.
 */
package com.h3c.oasis.other.domain.message.wifi;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class ToWifiOpeningActivityMessage {

    /**
     * Leaves shopInfoBean null and demo false, so receivers must cope with a missing shop.
     */
    public ToWifiOpeningActivityMessage(int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public boolean isDemo() {
        return demo;
    }

    public void setDemo(boolean demo) {
        this.demo = demo;
    }

    private int from;

    private ShopInfoBean shopInfoBean;

    private boolean demo;

    public void setFrom(int from) {
        this.from = from;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }

    /**
     * Sets all three fields at once; the demo argument here replaces the false default that the
     * one-argument form leaves.
     */
    public ToWifiOpeningActivityMessage(ShopInfoBean shopInfoBean, boolean demo, int from) {
        this.shopInfoBean = shopInfoBean;
        this.demo = demo;
        this.from = from;
    }
}
