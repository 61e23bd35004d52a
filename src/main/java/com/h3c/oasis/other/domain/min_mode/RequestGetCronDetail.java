/*
 * Holds a shop id and an integer task type that selects which scheduled task's details are
 * requested; both read 0 until set.
 */
package com.h3c.oasis.other.domain.min_mode;

public class RequestGetCronDetail {

    /**
     * {"shopId":1269229787232,"taskType":7}
     */
    private long shopId;
    private int taskType;

    public long getShopId() {
        return shopId;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }
}
