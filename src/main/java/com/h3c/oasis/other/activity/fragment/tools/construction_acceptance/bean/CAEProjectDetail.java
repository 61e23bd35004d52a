/*
 * Groups CAEProjectDetailItem entries under one parent item string. The list is stored by
 * reference, so a caller that changes it after setItemList changes this object too.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean;

import java.util.List;

public class CAEProjectDetail {
    private List<CAEProjectDetailItem> itemList;
    private String parentItem;

    public List<CAEProjectDetailItem> getItemList() {
        return itemList;
    }

    public String getParentItem() {
        return parentItem;
    }

    public void setItemList(List<CAEProjectDetailItem> itemList) {
        this.itemList = itemList;
    }

    public void setParentItem(String parentItem) {
        this.parentItem = parentItem;
    }
}
