/*
 * Describes a CPU, memory or rate trend query for one device over a time window, with filterFields
 * naming which series to return. The three-argument constructor requests all three series, while
 * the four-argument one requests exactly one. The static factories wrap these constructors and
 * pair each metric with its field string, so callers choose a series by method rather than by
 * literal.
 */
package com.h3c.oasis.other.domain.requset.device_monitor;

/**
 * Trend 查询设备CPU内存 request
 *
 */

public class TrendRequest {

    public String devSN;
    public long startTime;
    public long endTime;
    public String[] filterFields;

    public TrendRequest(String sn, long startTime, long endTime) {

        this.devSN = sn;
        this.startTime = startTime;
        this.endTime = endTime;
        // The default order is cpu, mem, speed.
        this.filterFields = new String[]{"cpu", "mem", "speed"};

    }

    /**
     * For example, getCpuTrendRequest(sn, 0, 60) yields filterFields {"cpu"} with the window 0 to
     * 60.
     */
    public static TrendRequest getCpuTrendRequest(String sn, long startTime,
                                                  long endTime) {

        return new TrendRequest(sn, startTime, endTime, "cpu");

    }

    public static TrendRequest getMemoryTrendRequest(final String sn,
                                                     final long startTime, final long endTime) {

        return new TrendRequest(sn, startTime, endTime, "mem");

    }

    public static TrendRequest getRateTrendRequest(String sn, long startTime,
                                                   long endTime) {

        return new TrendRequest(sn, startTime, endTime, "speed");

    }

    /**
     * Equivalent to the three-argument constructor, so all three series are requested.
     */
    public static TrendRequest getTrendRequest(String sn, long startTime,
                                               long endTime) {

        return new TrendRequest(sn, startTime, endTime);

    }

    public String getDevSN() {
        return devSN;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Returns the array itself, not a copy, so a caller who changes its elements changes this
     * request.
     */
    public String[] getFilterFields() {
        return filterFields;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFilterFields(String[] filterFields) {
        this.filterFields = filterFields;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public TrendRequest(String sn, long startTime, long endTime,
                        String filterField) {

        this.devSN = sn;
        this.startTime = startTime;
        this.endTime = endTime;
        // Always a one-element array. A null filterField is stored as given, producing {null}.
        this.filterFields = new String[1];
        this.filterFields[0] = filterField;

    }

}
