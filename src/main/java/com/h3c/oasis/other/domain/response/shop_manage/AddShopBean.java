/*
 * Extends BaseResponse with a single long data value; the accessors read and write it unchanged.
 */
package com.h3c.oasis.other.domain.response.shop_manage;

import com.h3c.oasis.base.domain.BaseResponse;

public class AddShopBean extends BaseResponse {

    public long data;

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }
}
