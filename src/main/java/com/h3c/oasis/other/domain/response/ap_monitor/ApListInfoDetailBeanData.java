/*
 * Holds the AP list payload: ApInfoDetailBean rows, a totalCount and a CurrentApCountBeanData
 * summary. It extends BaseResponse too, so it also carries that base's fields.
 */
package com.h3c.oasis.other.domain.response.ap_monitor;

import com.h3c.oasis.base.domain.BaseResponse;

import java.util.List;

public class ApListInfoDetailBeanData extends BaseResponse{

    /**
     * Fields are public as well as exposed by accessors, so direct writes bypass the setters. The
     * list is kept by reference, not copied.
     */
    public List<ApInfoDetailBean> apList;
    /**
     * Nothing here ties totalCount to apList.size(), so the two may differ.
     */
    public int totalCount;
    public CurrentApCountBeanData currentApCountBeanData;

    public List<ApInfoDetailBean> getApList() {
        return apList;
    }

    public CurrentApCountBeanData getCurrentApCountBeanData() {
        return currentApCountBeanData;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setApList(List<ApInfoDetailBean> apList) {
        this.apList = apList;
    }

    public void setCurrentApCountBeanData(CurrentApCountBeanData currentApCountBeanData) {
        this.currentApCountBeanData = currentApCountBeanData;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
