/*
 * Holds one ShopInfoBean reference that callers set and read back; the field stays null until
 * setShopBean is called.
 */
package com.h3c.oasis.other.activity.fragment.report.message;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class CreateReportMessage {

    private ShopInfoBean shopBean;

    public ShopInfoBean getShopBean() {
        return shopBean;
    }

    public void setShopBean(ShopInfoBean shopBean) {
        this.shopBean = shopBean;
    }

}
