/*
 * Pairs a shop with a refresh flag, and its two constructors let callers omit the flag. Both
 * values stay mutable after construction.
 */
package com.h3c.oasis.other.domain.message.min_mode;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class MinModeScanQRConnectWiFiListMessage {

    public ShopInfoBean shopInfoBean;
    public boolean isRefresh;


    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }

    /**
     * Leaves isRefresh at Java's default of false, which makes this the same as passing false to
     * the two-argument constructor.
     */
    public MinModeScanQRConnectWiFiListMessage(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }
    public MinModeScanQRConnectWiFiListMessage(ShopInfoBean shopInfoBean,boolean isRefresh) {
        this.shopInfoBean = shopInfoBean;
        this.isRefresh =isRefresh;
    }

}
