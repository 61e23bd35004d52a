/*
 * One point of a count trend chart (clients, CPU, memory): a chart Entry with the count and the
 * time label of TrendPointBean.
 */
package com.h3c.oasis.other.domain.trend;

public class CountPointBean extends TrendPointBean {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
