/*
 * Pairs the count that matches the current condition with an overall total. Both are plain int
 * fields, and nothing enforces that conditionCount stays at or below totalCount.
 */
package com.h3c.oasis.other.domain.response.device_monitor;

public class ClientCountOfDeviceBean {
    public int conditionCount;  //当前条件下设备数量
    public int totalCount;

    public int getConditionCount() {
        return conditionCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setConditionCount(int conditionCount) {
        this.conditionCount = conditionCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
