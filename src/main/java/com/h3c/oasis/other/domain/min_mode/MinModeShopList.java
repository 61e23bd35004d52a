/*
 * Pairs a list of ShopBean with a rowCount int. rowCount is stored separately and is not derived
 * from the list, so it may differ from beanList.size().
 */
package com.h3c.oasis.other.domain.min_mode;

import com.h3c.oasis.other.domain.shop.ShopBean;

import java.util.List;

/**
 * 本地店铺列表bean
 */
public class MinModeShopList {

    private List<ShopBean> beanList;
    private int rowCount;

    public List<ShopBean> getBeanList() {
        return beanList;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setBeanList(List<ShopBean> beanList) {
        this.beanList = beanList;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

}
