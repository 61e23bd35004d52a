/*
 * Has the same fields and constructors as the list message: a shop plus a refresh flag, both of
 * which can be changed after construction.
 */
package com.h3c.oasis.other.domain.message.min_mode;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class MinModeScanQRConnectWiFiMessage {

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
     * isRefresh keeps its default of false, so this matches calling the two-argument form with
     * false.
     */
    public MinModeScanQRConnectWiFiMessage(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }
    public MinModeScanQRConnectWiFiMessage(ShopInfoBean shopInfoBean, boolean isRefresh) {
        this.shopInfoBean = shopInfoBean;
        this.isRefresh =isRefresh;
    }

}
