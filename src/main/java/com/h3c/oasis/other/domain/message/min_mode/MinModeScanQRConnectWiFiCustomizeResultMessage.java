/*
 * Holds a shop, a network and a preview flag. Unlike the shop and network fields, the flag is
 * private, so other code reads and changes it only through isPreview and setPreview.
 */
package com.h3c.oasis.other.domain.message.min_mode;

import com.h3c.oasis.other.domain.min_mode.ConnectNetwork;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class MinModeScanQRConnectWiFiCustomizeResultMessage {

    public ShopInfoBean shopInfoBean;
    public ConnectNetwork network;

    private boolean isPreview;

    /**
     * Calls newConnectNetwork() on the argument and keeps that result, so passing null ends in
     * NullPointerException.
     */
    public MinModeScanQRConnectWiFiCustomizeResultMessage(ShopInfoBean shopInfoBean,
                                                          ConnectNetwork network,
                                                          boolean isPreview) {
        this.shopInfoBean = shopInfoBean;
        this.network = network.newConnectNetwork();
        this.isPreview = isPreview;
    }

    public ConnectNetwork getNetwork() {
        return network;
    }

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public boolean isPreview() {
        return isPreview;
    }

    /**
     * Makes no newConnectNetwork call, so the caller's reference is kept exactly as given.
     */
    public void setNetwork(ConnectNetwork network) {
        this.network = network;
    }

    public void setPreview(boolean preview) {
        isPreview = preview;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }
}
