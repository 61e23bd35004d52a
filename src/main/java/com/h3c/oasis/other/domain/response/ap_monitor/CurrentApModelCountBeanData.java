/*
 * One row of the per-model breakdown: an apModel name and its count, null and 0 until set.
 */
package com.h3c.oasis.other.domain.response.ap_monitor;

public class CurrentApModelCountBeanData {
    private int count;
    private String apModel;

    public String getApModel() {
        return apModel;
    }

    public int getCount() {
        return count;
    }

    public void setApModel(String apModel) {
        this.apModel = apModel;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
