/*
 * Carries one ShopInfoBean between callers; it starts null and holds only the reference
 * setShopBean last stored, without copying it.
 */
package com.h3c.oasis.other.activity.fragment.report.message;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

/**
 * 编辑报告数据流转实体
 */

public class EditReportMessage {

    private ShopInfoBean shopBean;

    public ShopInfoBean getShopBean() {
        return shopBean;
    }

    public void setShopBean(ShopInfoBean shopBean) {
        this.shopBean = shopBean;
    }

}
