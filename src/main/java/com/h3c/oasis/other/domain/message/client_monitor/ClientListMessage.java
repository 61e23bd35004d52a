/*
 * Carries a shop and an int type that picks which client list to show, using the codes documented
 * on type.
 */
package com.h3c.oasis.other.domain.message.client_monitor;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class ClientListMessage {
    /**
     * 0 在线， 1 接入失败， 2 白名单，3 黑名单
     */
    public int type;
    /**
     * Both fields are public as well as having accessors, so callers can write them directly
     * without going through the setters.
     */
    public ShopInfoBean shopInfoBean;

    /**
     * Given only the shop, type keeps its default 0, the first code in the list above.
     */
    public ClientListMessage(ShopInfoBean shopInfoBean){
        this.shopInfoBean = shopInfoBean;
    }

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public int getType() {
        return type;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ClientListMessage(int type,ShopInfoBean shopInfoBean){
        this.type = type;
        this.shopInfoBean = shopInfoBean;
    }
}
