/*
 * The one-click optimization in progress for a shop, kept in SPUtils under the shop id: the
 * shop id, the region id and the status (1 while it runs).
 */
package com.h3c.oasis.other.domain.response.shop_manage.click_optimize;

public class ClickOptimizeLoading {

    private String shopId;
    private long rgnId;
    private int status;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public long getRgnId() {
        return rgnId;
    }

    public void setRgnId(long rgnId) {
        this.rgnId = rgnId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
