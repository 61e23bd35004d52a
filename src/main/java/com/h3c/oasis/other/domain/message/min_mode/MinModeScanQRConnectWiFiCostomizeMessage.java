/*
 * Bundles a shop, a network and a finish flag. The flag is fixed at construction because no setter
 * exists for it, while the shop and network can be swapped later.
 */
package com.h3c.oasis.other.domain.message.min_mode;

import com.h3c.oasis.other.domain.min_mode.ConnectNetwork;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class MinModeScanQRConnectWiFiCostomizeMessage {

    public ShopInfoBean shopInfoBean;
    public ConnectNetwork network;
    public boolean isFinish;

    /**
     * Keeps whatever network.newConnectNetwork() returns rather than the argument itself, so a
     * null network throws NullPointerException here.
     */
    public MinModeScanQRConnectWiFiCostomizeMessage(ShopInfoBean shopInfoBean,
                                                    ConnectNetwork network,
                                                    boolean isFinish) {
        this.shopInfoBean = shopInfoBean;
        this.network = network.newConnectNetwork();
        this.isFinish = isFinish;
    }


    public ConnectNetwork getNetwork() {
        return network;
    }

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public boolean isFinish() {
        return isFinish;
    }

    /**
     * Stores the reference directly and skips the newConnectNetwork call that the constructor
     * makes.
     */
    public void setNetwork(ConnectNetwork network) {
        this.network = network;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }
}
