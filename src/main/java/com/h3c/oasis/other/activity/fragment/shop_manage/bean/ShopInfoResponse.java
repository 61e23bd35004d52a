/*
 * Reply of the shop lookup by id: a result code, a message and the shop.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class ShopInfoResponse extends OasisResponse {

    private ShopInfoBean data;

    public ShopInfoBean getData() {
        return data;
    }

    public void setData(ShopInfoBean data) {
        this.data = data;
    }
}
