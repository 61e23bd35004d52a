/*
 * Carries alarm query parameters: a time window, levels, shop ids, a sort string and several
 * paging values. limit, offset, size and start are each stored as given, and none is derived from
 * another, so the caller must set whichever ones the receiver reads and keep them consistent.
 * Unset ints stay 0 and unset references stay null.
 */
package com.h3c.oasis.other.domain.response.msg;

import java.util.ArrayList;

public class RequestAlarmMessage {
    private long endTime;
    /**
     * Reached through getLevel and setLevel rather than getLevels, so bean-style mapping sees a
     * property named level; it is a raw ArrayList whose elements go unchecked.
     */
    private ArrayList levels;
    private int limit;
    private int offset;
    private String pageChangeFlag;
    /**
     * Unlike AlarmReadMessage, which accepts any List, this field and its setter require an
     * ArrayList of Long.
     */
    private ArrayList<Long> shopIds;
    private int size;
    private String sort;
    private int start;
    private long startTime;
    private String timeType;

    public long getEndTime() {
        return this.endTime;
    }

    public ArrayList getLevel() {
        return this.levels;
    }

    public int getLimit() {
        return this.limit;
    }

    public int getOffset() {
        return this.offset;
    }

    public String getPageChangeFlag() {
        return this.pageChangeFlag;
    }

    public ArrayList<Long> getShopIds() {
        return this.shopIds;
    }

    public int getSize() {
        return this.size;
    }

    public String getSort() {
        return this.sort;
    }

    public int getStart() {
        return this.start;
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

    public void setLevel(ArrayList levels) {
        this.levels = levels;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPageChangeFlag(String pageChangeFlag) {
        this.pageChangeFlag = pageChangeFlag;
    }

    public void setShopIds(ArrayList<Long> shopIds) {
        this.shopIds = shopIds;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }
}
