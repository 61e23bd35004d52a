/*
 * Builds one page of an operation-log query. It carries the current login's user name and id, a
 * date range given as strings, an optional fuzzy-match condition, and fixed paging with descending
 * order by dateTime. The identity values are read from the LoginState singleton when the object is
 * built, so the request keeps whatever user was current at that moment. Only userId has a setter;
 * everything else is a public field with a getter.
 */
package com.h3c.oasis.other.domain.requset.msg;

import com.h3c.oasis.base.common.LoginState;

public class MessageOperationRequest {
    public String user_name;
    public long userId;
    public String start_datetime;
    public String end_datetime;
    public String queryCondition;
    public int start;
    public int size;
    public String orderBy;
    public String order;
    public int limit;
    public int offset;
    public String pageChangeFlag;
    public boolean ascending;

    /**
     * Passes an empty query condition, so no filter text is sent.
     */
    public MessageOperationRequest(String startTime, String endTime, int start) {
        this(startTime, endTime, "", start);
    }

    /**
     * Paging is fixed at ten rows, and offset comes from the 1-based start page: start 2 gives (2
     * - 1) * 10 = 10. order "desc" and ascending false both describe the same descending
     * direction, so keep them consistent if either one changes.
     */
    public MessageOperationRequest(String startTime, String endTime, String input, int start) {
        this.user_name = LoginState.getInstance().getUserName();
        userId = LoginState.getInstance().getOasisUserId();
        this.start_datetime = startTime;
        this.end_datetime = endTime;
        this.queryCondition = input;  //模糊查询
        this.start = start;
        this.size = 10;
        this.orderBy = "dateTime";
        this.order = "desc";
        this.limit = 10;
        this.offset = (start - 1) * 10;
        this.pageChangeFlag = "number";
        this.ascending = false;
    }

    public String getEnd_datetime() {
        return end_datetime;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public String getOrder() {
        return order;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getPageChangeFlag() {
        return pageChangeFlag;
    }

    public String getQueryCondition() {
        return queryCondition;
    }

    public int getSize() {
        return size;
    }

    public int getStart() {
        return start;
    }

    public String getStart_datetime() {
        return start_datetime;
    }

    public long getUserId() {
        return userId;
    }

    public String getUser_name() {
        return user_name;
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
