/*
 * Carries a shop, a network and a refresh flag as one value object. All three come from the
 * constructor and can be read or replaced afterwards, and the public fields expose the same state
 * as the accessors.
 */
package com.h3c.oasis.other.domain.message.min_mode;

import com.h3c.oasis.other.domain.min_mode.ConnectNetwork;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class MinModeScanQRConnectWiFiConfigurationMessage {

    public ShopInfoBean shopInfoBean;
    public ConnectNetwork network;
    public boolean isRefresh;

    /**
     * Stores the given network reference as is, without calling newConnectNetwork the way the
     * customize messages do. Null is stored without error for either object.
     */
    public MinModeScanQRConnectWiFiConfigurationMessage(ShopInfoBean shopInfoBean,
                                                        ConnectNetwork network, boolean isRefresh) {
        this.shopInfoBean = shopInfoBean;
        this.network = network;
        this.isRefresh = isRefresh;
    }

    public ConnectNetwork getNetwork() {
        return network;
    }

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setNetwork(ConnectNetwork network) {
        this.network = network;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }
}
