/*
 * Plain value object holding serial strings, a shop id, an integer task type and an isAllDevices
 * integer flag, each with an unchecked getter and setter.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.ArrayList;

public class ResponseCronDevices {
    /**
     * Declared as ArrayList rather than List, so setDevSns accepts only that concrete type.
     */
    private ArrayList<String> devSns;
    private int isAllDevices;
    private long shopId;
    private int taskType;

    public ArrayList<String> getDevSns() {
        return this.devSns;
    }

    public int getIsAllDevices() {
        return this.isAllDevices;
    }

    public long getShopId() {
        return this.shopId;
    }

    public int getTaskType() {
        return this.taskType;
    }

    public void setDevSns(ArrayList<String> devSns) {
        this.devSns = devSns;
    }

    public void setIsAllDevices(int isAllDevices) {
        this.isAllDevices = isAllDevices;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }
}
