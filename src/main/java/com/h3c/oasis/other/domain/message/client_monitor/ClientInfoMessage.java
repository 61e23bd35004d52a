/*
 * Carries a client record, optionally with its shop and a boolean flag. The one-argument
 * constructor sets only the client, leaving shop null and flag false, while the three-argument one
 * sets all three. Receivers must therefore allow for a null shop.
 */
package com.h3c.oasis.other.domain.message.client_monitor;

import com.h3c.oasis.other.domain.response.client_monitor.ClientInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class ClientInfoMessage {

    private ShopInfoBean shopInfoBean;
    private ClientInfoBean clientInfoBean;
    /**
     * Stays false unless the three-argument constructor or setFlag supplies true.
     */
    private boolean flag;

    public ClientInfoMessage(ClientInfoBean clientInfoBean){
        this.clientInfoBean = clientInfoBean;
    }

    public ClientInfoBean getClientInfoBean() {
        return clientInfoBean;
    }

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setClientInfoBean(ClientInfoBean clientInfoBean) {
        this.clientInfoBean = clientInfoBean;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }

    /**
     * The argument order is client, shop, flag, which differs from the field declaration order.
     */
    public ClientInfoMessage(ClientInfoBean clientInfoBean,ShopInfoBean shopInfoBean,boolean flag){

        this.clientInfoBean = clientInfoBean;
        this.shopInfoBean = shopInfoBean;
        this.flag = flag;
    }
}
