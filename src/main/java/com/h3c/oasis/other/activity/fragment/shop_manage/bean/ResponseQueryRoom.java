/*
 * Holds an AP query result as rowCount plus a list of QueryRoom entries. rowCount is stored on its
 * own and is not derived from the size of the list.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

import java.util.List;

/**
 * 查询ap返回数据
 *
 */

public class ResponseQueryRoom {

    private int rowCount;
    private List<QueryRoom> data;

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public List<QueryRoom> getData() {
        return data;
    }

    public void setData(List<QueryRoom> data) {
        this.data = data;
    }

}
