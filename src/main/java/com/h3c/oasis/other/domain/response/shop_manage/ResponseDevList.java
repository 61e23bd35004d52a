/*
 * Holds a page of ResponseShopIdShopName entries with a rowCount; rowCount is stored on its own
 * and is not derived from the size of data.
 */
package com.h3c.oasis.other.domain.response.shop_manage;

import java.util.List;

public class ResponseDevList {


    private List<ResponseShopIdShopName> data;
    private int rowCount;

    public List<ResponseShopIdShopName> getData() {
        return data;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setData(List<ResponseShopIdShopName> data) {
        this.data = data;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }
}
