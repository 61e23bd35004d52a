/*
 * Body of a modify-shop request: the add-shop fields plus the id of the shop being changed. It is
 * also posted on the EventBus after a successful edit so that shop lists update their entry.
 */
package com.h3c.oasis.other.domain.requset.shop_manage;

public class ModifyShopRequest extends AddShopRequest {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
