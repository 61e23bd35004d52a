/*
 * Holds an array of shop ids and an array of custom type strings for one request. Both stay null
 * until they are set through a setter or the two-argument constructor, which stores them by
 * reference without copying.
 */
package com.h3c.oasis.other.domain.requset.main_home;

public class DeviceAmountRequset {
    private long[] shopIds;
    private String[] customTypes;

    public DeviceAmountRequset() {
    }

    public String[] getCustomTypes() {
        return customTypes;
    }

    public long[] getShopIds() {
        return shopIds;
    }

    public void setCustomTypes(String[] customTypes) {
        this.customTypes = customTypes;
    }

    public void setShopIds(long[] shopIds) {
        this.shopIds = shopIds;
    }

    public DeviceAmountRequset(long[] shopIds, String[] customTypes) {
        this.shopIds = shopIds;
        this.customTypes = customTypes;
    }
}
