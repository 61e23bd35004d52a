/*
 * The detect items that a shop diagnosis supports, grouped, with the total number of items.
 */
package com.h3c.oasis.other.domain.response.shop_manage.shop_diagnosis;

import java.util.List;

public class DetectItemBean {

    private List<DetectItem> data;
    private int count;

    public List<DetectItem> getData() {
        return data;
    }

    public void setData(List<DetectItem> data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
