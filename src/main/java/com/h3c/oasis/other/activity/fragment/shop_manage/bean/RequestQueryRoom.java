/*
 * Holds a paged query for the APs under the areas of a shop. startRowIndex gives the first row and
 * maxItems how many to return, alongside floor, label type and group filters, a hasDev flag and a
 * sort direction.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

/**
 * 请求区域下的AP参数
 *
 */

public class RequestQueryRoom {

    private String floorValue;
    private String labelType;
    /**
     * Both paging ints default to 0 when unset, and neither is checked for sign or size here.
     */
    private int maxItems;
    private String groupName;
    private long shopId;
    private int startRowIndex;
    private boolean hasDev;
    /**
     * Defaults to false when never set, and its getter uses the is prefix, as hasDev does.
     */
    private boolean ascending;

    public boolean isHasDev() {
        return hasDev;
    }

    public void setHasDev(boolean hasDev) {
        this.hasDev = hasDev;
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public String getFloorValue() {
        return floorValue;
    }

    public void setFloorValue(String floorValue) {
        this.floorValue = floorValue;
    }

    public String getLabelType() {
        return labelType;
    }

    public void setLabelType(String labelType) {
        this.labelType = labelType;
    }

    public int getMaxItems() {
        return maxItems;
    }

    public void setMaxItems(int maxItems) {
        this.maxItems = maxItems;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public int getStartRowIndex() {
        return startRowIndex;
    }

    public void setStartRowIndex(int startRowIndex) {
        this.startRowIndex = startRowIndex;
    }
}
