/*
 * Builds one page of a web notification query for the current user, reading the user name and id
 * from UserManager when the object is built. Paging is fixed at ten per page, sorted descending by
 * createDateTime, and both sort and orderBy name that same field. The page change flag depends on
 * whether the first page is requested.
 */
package com.h3c.oasis.other.domain.requset.msg;

import com.h3c.oasis.base.manager.UserManager;

public class MessageWebNotifyRequest {
    public String user_info;
    public long userId;
    public String queryCondition;
    public int notify_location;
    public int size;
    public int limit;
    public int offset;
    public int start;
    public String order;
    public String pageChangeFlag;
    public boolean ascending;
    public String sort;
    public String orderBy;

    public MessageWebNotifyRequest(int start) {
        // Delegates with an empty query condition.
        this("", start);
    }

    public MessageWebNotifyRequest(String queryCondition, int start) {
        this.user_info = UserManager.getUserName();
        this.userId = UserManager.getOasisUserId();
        this.queryCondition = queryCondition;
        this.notify_location = 2;
        this.size = 10;
        this.limit = 10;
        this.offset = (start - 1) * 10;
        this.start = start;
        this.order = "desc";
        // Page 1 sends "first"; any other start, including 0 or a negative value, sends "next".
        // Offset is (start - 1) * 10 in every case, so start 4 gives 30.
        this.pageChangeFlag = start == 1 ? "first" : "next";
        this.ascending = false;
        this.sort = "createDateTime";
        this.orderBy = "createDateTime";
    }

    public int getLimit() {
        return limit;
    }

    public int getNotify_location() {
        return notify_location;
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

    public String getSort() {
        return sort;
    }

    public int getStart() {
        return start;
    }

    public long getUserId() {
        return userId;
    }

    public String getUser_info() {
        return user_info;
    }

    public boolean isAscending() {
        return ascending;
    }
}
