/*
 * Builds a paged query for event counts per access point in a shop over a time window. The
 * defaults make a new instance nearly complete: first page, five rows, filter and local as the
 * JSON text "{}", sorted by count in descending order, an empty device serial, and the user name
 * taken from UserManager at creation. Only shopId, eventType, startTime and endTime start null and
 * must be set before use.
 */
package com.h3c.oasis.other.domain.min_mode;

import com.h3c.oasis.base.manager.UserManager;

public class RequestNumberOfEventsPerAP {

    /**
     * Defaults to an empty string rather than null, so the getter never returns null unless a
     * caller sets it that way.
     */
    private String devSN = "";
    private String eventType;
    private String startTime;
    private String endTime;
    private String active = "firstPage";
    /**
     * filter and local hold JSON text as strings, not objects, unlike the Object-typed fields of
     * the fit-AP request.
     */
    private String filter = "{}";
    private int limit = 5;
    private String local = "{}";
    private String shopId;
    private String sortRule = "desc";
    private String sortName = "count";
    /**
     * Read once per instance during construction. A later change in what UserManager.getUserName
     * returns does not reach existing objects unless setUser is called.
     */
    private String user = UserManager.getUserName();

    public String getActive() {
        return active;
    }

    public String getDevSN() {
        return devSN;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEventType() {
        return eventType;
    }

    public String getFilter() {
        return filter;
    }

    public int getLimit() {
        return limit;
    }

    public String getLocal() {
        return local;
    }

    public String getShopId() {
        return shopId;
    }

    public String getSortName() {
        return sortName;
    }

    public String getSortRule() {
        return sortRule;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUser() {
        return user;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setSortRule(String sortRule) {
        this.sortRule = sortRule;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
