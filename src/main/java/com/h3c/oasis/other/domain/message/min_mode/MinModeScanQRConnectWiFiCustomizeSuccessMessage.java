/*
 * Carries a shop, a network and a finish flag through public fields with matching accessors, and
 * every value can be set after construction.
 */
package com.h3c.oasis.other.domain.message.min_mode;

import com.h3c.oasis.other.domain.min_mode.ConnectNetwork;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class MinModeScanQRConnectWiFiCustomizeSuccessMessage {

    public ShopInfoBean shopInfoBean;
    public ConnectNetwork network;
    public boolean isFinish;

    /**
     * The network goes through newConnectNetwork() first, so it cannot be null at this point.
     * setNetwork bypasses that step and can leave the field holding null or the caller's own
     * object.
     */
    public MinModeScanQRConnectWiFiCustomizeSuccessMessage(ShopInfoBean shopInfoBean,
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

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public void setNetwork(ConnectNetwork network) {
        this.network = network;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }
}
