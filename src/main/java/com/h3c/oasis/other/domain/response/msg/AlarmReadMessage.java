/*
 * Carries a time window, levels and shop ids, with each accessor returning or replacing the stored
 * reference directly.
 */
package com.h3c.oasis.other.domain.response.msg;

import java.util.ArrayList;
import java.util.List;

public class AlarmReadMessage {
    private long endTime;
    /**
     * A raw ArrayList, so the compiler checks no element type and readers must cast each element
     * themselves.
     */
    private ArrayList levels;
    /**
     * Public as well as reachable through the accessors, so it can be changed without going
     * through setShopIds.
     */
    public List<Long> shopIds;
    private long startTime;
    private String timeType;

    public long getEndTime() {
        return this.endTime;
    }

    public ArrayList getLevels() {
        return this.levels;
    }

    public List<Long> getShopIds() {
        return this.shopIds;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public String getTimeType() {
        return this.timeType;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLevels(ArrayList levels) {
        this.levels = levels;
    }

    public void setShopIds(List<Long> shopIds) {
        this.shopIds = shopIds;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }
}
