/*
 * Wraps a single ShopInfoBean, given at construction and replaceable later through the setter; the
 * getter returns whatever was last stored, null included.
 */
package com.h3c.oasis.other.activity.fragment.report.message;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class DeliverReportMessage {

    private ShopInfoBean shopBean;

    public DeliverReportMessage(ShopInfoBean shopBean) {
        this.shopBean = shopBean;
    }

    public ShopInfoBean getShopBean() {
        return shopBean;
    }

    public void setShopBean(ShopInfoBean shopBean) {
        this.shopBean = shopBean;
    }
}
