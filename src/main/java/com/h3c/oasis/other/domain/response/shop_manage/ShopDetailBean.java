/*
 * Extends BaseResponse with one ShopBean in data; the accessors store and return that same
 * instance, null until set.
 */
package com.h3c.oasis.other.domain.response.shop_manage;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.other.domain.shop.ShopBean;

public class ShopDetailBean extends BaseResponse{

    public ShopBean data;

    public ShopBean getData() {
        return data;
    }

    public void setData(ShopBean data) {
        this.data = data;
    }
}
