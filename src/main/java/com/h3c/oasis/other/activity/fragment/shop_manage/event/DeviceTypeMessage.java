/*
 * Carries the replacement mode, and optionally the shop info, to DeviceReplaceFragment, whose
 * sticky subscriber copies both into its replaceMode and shopInfoBean fields.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.event;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class DeviceTypeMessage {
    private int type; //0是交换机/路由器  1是chap/fipha/lap
    private ShopInfoBean shopInfoBean;

    /**
     * This constructor leaves shopInfoBean null, and then DeviceReplaceFragment does not post a
     * DeviceReplaceMessage.
     */
    public DeviceTypeMessage(int type) {
        this.type = type;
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

    public DeviceTypeMessage(int type, ShopInfoBean shopInfoBean) {
        this.type = type;
        this.shopInfoBean = shopInfoBean;
    }
}
