/*
 * Holds the result for APs that are not yet networked: totalCount as reported and apList with the
 * entries. Nothing here ties totalCount to the size of the list.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

import java.util.List;

/**
 * 请求未组网的ap的信息
 *
 */

public class ResponseCurrentAp {

    private int totalCount;
    private List<CurrentApInfo> apList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<CurrentApInfo> getApList() {
        return apList;
    }

    public void setApList(List<CurrentApInfo> apList) {
        this.apList = apList;
    }
}
