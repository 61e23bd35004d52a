/*
 * Sticky event that hands a shop handover link to NetworkHandoverQRActivity: the link (shown as a
 * QR code), the receiving user's name and the shop being handed over.
 */
package com.h3c.oasis.other.activity.fragment.tools.network_handover.bean;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class NetworkHandoverQRMessage {

    private String code;
    private String name;
    private ShopInfoBean shopInfoBean;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }
}
