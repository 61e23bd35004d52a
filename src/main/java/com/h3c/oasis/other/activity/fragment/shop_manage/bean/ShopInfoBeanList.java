/*
 * Plain holder for the shop list JSON: a list of ShopBean entries plus a separate total row count,
 * exposed through getters and setters with no checks. The count is stored on its own and is never
 * computed from the list.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

import com.h3c.oasis.other.domain.shop.ShopBean;

import java.util.List;

/**
 * 门店功能json
 */

public class ShopInfoBeanList {

    /**
     * 门店信息列表
     */
    private List<ShopBean> data;
    /**
     * 总条数
     */
    private int rowCount;

    public List<ShopBean> getData() {
        return data;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setData(List<ShopBean> data) {
        this.data = data;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }
}
