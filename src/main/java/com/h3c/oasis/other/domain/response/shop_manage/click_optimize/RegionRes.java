/*
 * Holds a totalCount next to a list of RegionResAp entries. Nothing ties totalCount to the list's
 * size, so the two can differ.
 */
package com.h3c.oasis.other.domain.response.shop_manage.click_optimize;

import java.util.List;

public class RegionRes {

    private int totalCount;

    private List<RegionResAp> apClbList;


    public List<RegionResAp> getApClbList() {
        return apClbList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setApClbList(List<RegionResAp> apClbList) {
        this.apClbList = apClbList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
