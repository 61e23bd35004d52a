/*
 * Holds paging, sorting and filter values as plain mutable fields, each with a matching getter and
 * setter, and nothing is checked or derived. The types differ between related values: limit and
 * start are ints that default to 0, while totalCount is a String. Every String field, and the
 * local list, stays null until its setter is called.
 */
package com.h3c.oasis.other.domain.message.shop;

import java.util.ArrayList;

public class RequestDetailClbHistinfo {

    private String active;
    private String CST;
    private int limit;
    private ArrayList<String> local;
    private String rgnId;
    private String shopId;
    private String sortName;
    private String sortRule;
    private int start;
    private String totalCount;

    public String getActive() {
        return active;
    }

    public String getCST() {
        return CST;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through the returned
     * reference show up in this object.
     */
    public ArrayList<String> getLocal() {
        return local;
    }

    public String getRgnId() {
        return rgnId;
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

    public int getStart() {
        return start;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setCST(String CST) {
        this.CST = CST;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Stores the caller's list reference directly, so later edits the caller makes to that list
     * are seen here.
     */
    public void setLocal(ArrayList<String> local) {
        this.local = local;
    }

    public void setRgnId(String rgnId) {
        this.rgnId = rgnId;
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

    public void setStart(int start) {
        this.start = start;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
