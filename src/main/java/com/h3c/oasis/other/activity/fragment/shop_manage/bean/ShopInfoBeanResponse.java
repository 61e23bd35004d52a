/*
 * Reply of the shop search: a result code, a message and one page of shops with its row count.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

public class ShopInfoBeanResponse extends OasisResponse {

    private ShopInfoBeanList data;

    public ShopInfoBeanList getData() {
        return data;
    }

    public void setData(ShopInfoBeanList data) {
        this.data = data;
    }
}
