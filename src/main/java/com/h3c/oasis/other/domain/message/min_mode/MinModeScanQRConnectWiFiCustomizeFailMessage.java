/*
 * Holds a shop, a network and a finish flag, the same shape as the other customize messages. All
 * three values can be read and replaced after construction, and the public fields mirror the
 * accessors.
 */
package com.h3c.oasis.other.domain.message.min_mode;

import com.h3c.oasis.other.domain.min_mode.ConnectNetwork;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class MinModeScanQRConnectWiFiCustomizeFailMessage {

    public ShopInfoBean shopInfoBean;
    public ConnectNetwork network;
    public boolean isFinish;

    /**
     * The network passes through newConnectNetwork() before it is kept, so a null argument fails
     * at once with NullPointerException. Later, setNetwork takes any reference unchanged.
     */
    public MinModeScanQRConnectWiFiCustomizeFailMessage(ShopInfoBean shopInfoBean,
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
