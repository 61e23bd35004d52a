/*
 * Body of the PUT that sets a shop's time zone: the shop id, the zone id (for example
 * "Asia/Shanghai") and the zone's display name.
 */
package com.h3c.oasis.other.activity.fragment.region_code.bean;

public class ReqCfgTimeZone {

    private long shopId;
    private String timezone;
    private String name;

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
