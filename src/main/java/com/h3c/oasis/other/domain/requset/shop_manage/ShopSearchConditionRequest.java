/*
 * Search condition of a shop list request: the shop name to match (empty or null matches all).
 */
package com.h3c.oasis.other.domain.requset.shop_manage;

public class ShopSearchConditionRequest {

    private String shopName;

    public ShopSearchConditionRequest() {
    }

    public ShopSearchConditionRequest(String shopName) {
        this.shopName = shopName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

}
