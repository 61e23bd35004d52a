/*
 * Holds the parameters for fetching APs that are already networked: area and group ids as longs,
 * the shop id as a string, and a flag for whether sub-areas are included.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

/**
 * 获取已经组网的Ap的参数
 *
 */

public class RequestSelectedApInfo {

    private long AreaId;
    private long groupId;
    /**
     * The accessors are named isIncludeSubArea and setIncludeSubArea, and the flag defaults to
     * false.
     */
    private boolean isIncludeSubArea;
    private String shopId;

    public long getAreaId() {
        return AreaId;
    }

    public void setAreaId(long AreaId) {
        this.AreaId = AreaId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public boolean isIncludeSubArea() {
        return isIncludeSubArea;
    }

    public void setIncludeSubArea(boolean includeSubArea) {
        isIncludeSubArea = includeSubArea;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
