/*
 * Holds a list of RadioBean entries together with an integer totalCount, read and written through
 * plain accessors.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.List;

public class ResponseApRadioInfoDetail {

    /**
     * Set separately from radioList; nothing here keeps it equal to the list size.
     */
    private int totalCount;

    private List<RadioBean> radioList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<RadioBean> getRadioList() {
        return radioList;
    }

    public void setRadioList(List<RadioBean> radioList) {
        this.radioList = radioList;
    }

}
