/*
 * Extends the chart Entry with a long timestamp and a string time label. Both are public fields
 * that also have accessors, so a point can carry its time into any list that expects an Entry.
 */
package com.h3c.oasis.other.domain.trend;

import com.github.mikephil.charting.data.Entry;

/**
 * 点的封装Bean
 */
public class TrendPointBean extends Entry {
    public long longTime;
    public String time;

    public long getLongTime() {
        return longTime;
    }

    public String getTime() {
        return time;
    }

    public void setLongTime(long longTime) {
        this.longTime = longTime;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
