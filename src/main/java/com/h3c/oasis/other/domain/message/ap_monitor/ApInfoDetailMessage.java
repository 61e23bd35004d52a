/*
 * Bundles AP detail data, shop info and a health flag for a receiver. The two-argument constructor
 * sets data and shop but not the flag, which stays false until setHealth is called. The empty
 * constructor leaves all three unset.
 */
package com.h3c.oasis.other.domain.message.ap_monitor;

import com.h3c.oasis.other.domain.response.ap_monitor.ApInfoDetailBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class ApInfoDetailMessage {
    private ApInfoDetailBean beanData;
    private ShopInfoBean shopInfoBean;
    /**
     * The field is named isHealth, which gives the accessor pair isHealth and setHealth.
     */
    private boolean isHealth;

    public ApInfoDetailMessage() {

    }

    public ApInfoDetailBean getBeanData() {
        return beanData;
    }

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public boolean isHealth() {
        return isHealth;
    }

    public void setBeanData(ApInfoDetailBean beanData) {
        this.beanData = beanData;
    }

    public void setHealth(boolean health) {
        isHealth = health;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }

    /**
     * Note the shop-then-data argument order.
     */
    public ApInfoDetailMessage(ShopInfoBean shopInfoBean, ApInfoDetailBean beanData){
        this.shopInfoBean = shopInfoBean;
        this.beanData = beanData;
    }
}
