/*
 * Holds one ShopInfoBean in a private field. The field can be reached only through its getter and
 * setter, and the setter can replace it after construction.
 */
package com.h3c.oasis.other.domain.message.msp_report;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class MspReportProblemMessage {
    private ShopInfoBean shopInfoBean;

    public MspReportProblemMessage(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }
}
