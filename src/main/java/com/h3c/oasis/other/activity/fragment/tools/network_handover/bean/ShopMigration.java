/*
 * Plain mutable holder for one shop's migration record: an int flag, a numeric shop id, a shop
 * name and a uuid, each read and written through its own accessor without validation. Unset fields
 * stay at 0 or null.
 */
package com.h3c.oasis.other.activity.fragment.tools.network_handover.bean;

public class ShopMigration {

    private int flag;
    private long shopId;
    private String shopName;
    private String uuid;

    public int getFlag() {
        return flag;
    }

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
