/*
 * Describes one page of a time-bounded alarm query: a time range, a time type, a fixed page size
 * of ten, and an offset derived from a 1-based page number. Every instance goes through the
 * four-argument constructor, so the paging fields are always set together. No constructor sets
 * shopIds, so it stays null unless setShopIds is called. The fields are public as well as having
 * getters and setters.
 */
package com.h3c.oasis.other.domain.requset.msg;

import java.util.List;

public class MessageAlarmRequest {

    private  List<Long> shopIds;

    public long startTime;
    public long endTime;
    public int limit;
    public int size;
    public int start;
    public int offset;
    public String pageChangeFlag;
    public String timeType;
    public String sort;


    /**
     * Shortcut for the first page: start becomes 1, so offset works out to 0.
     */
    public MessageAlarmRequest(long startTime, long endTime, String timeType) {
        this(startTime, endTime, 1, timeType);
    }

    public long getEndTime() {
        return endTime;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public String getPageChangeFlag() {
        return pageChangeFlag;
    }

    public List<Long> getShopIds() {
        return shopIds;
    }

    public int getSize() {
        return size;
    }

    public String getSort() {
        return sort;
    }

    public int getStart() {
        return start;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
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

    public void setShopIds(List<Long> shopIds) {
        this.shopIds = shopIds;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Only start changes here; offset keeps the value computed in the constructor, so call
     * setOffset as well when switching pages this way.
     */
    public void setStart(int start) {
        this.start = start;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    /**
     * limit and size are both fixed at 10, and offset comes from the 1-based start page: start 3
     * gives (3 - 1) * 10 = 20. A start of 0 gives an offset of -10, because nothing clamps it.
     * sort starts as an empty string and pageChangeFlag as "number".
     */
    public MessageAlarmRequest(long startTime, long endTime, int start, String timeType) {

        this.startTime = startTime;
        this.endTime = endTime;
        limit = 10;
        this.size = 10;
        this.start = start;
        offset = (start - 1) * 10;
        this.pageChangeFlag = "number";
        this.timeType = timeType;
        this.sort = "";
    }
}
