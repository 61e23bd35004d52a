/*
 * Builds the request for listing the fit APs of one shop. Both constructors set every field, wrap
 * the shop id as a one-element String array and read the current user from UserManager. They
 * differ only in the page size and the page marker. Setters then change single fields directly.
 */
package com.h3c.oasis.other.domain.min_mode;

import com.h3c.oasis.base.manager.UserManager;

import fenbevel.assist.TextConcatUtil;

/**
 * @ClassName: RequestFitAp
 * @Description 所有fit AP接口入参对象
 */
public class RequestFitAp  {
    private String active;
    private Object local;
    /**
     * findOpt is public as well as having accessors, and it starts as a bare Object, as does
     * local.
     */
    public Object findOpt;
    private boolean fitap;
    private int limit;
    private String sortName;
    private String sortRule;
    private String[] shops ;
    private String user;
    /**
     * totalCount starts at 0 in both constructors and changes only through setTotalCount.
     */
    private int totalCount;

    public RequestFitAp(long shopId){
        this.shops =  new String[]{TextConcatUtil.concat(shopId, "")};
        this.fitap = false;
        this.user = UserManager.getUserName();
        this.sortName = "";
        this.sortRule = "";
        this.totalCount = 0;
        // The one-argument form fixes limit at 1 and active at firstPage. A caller wanting a
        // different page or size must use the other constructor or the setters.
        this.limit = 1;
        this.active = "firstPage";
        this.local = new Object();
        this.findOpt = new Object();
    }

    public RequestFitAp(String active, long shopId) {
        this.shops = new String[]{TextConcatUtil.concat(shopId, "")};
        this.fitap = false;
        this.user = UserManager.getUserName();
        this.sortName = "";
        this.sortRule = "";
        this.totalCount = 0;
        // In this form the caller chooses active, and limit is 10.
        this.limit = 10;
        this.active = active;
        this.local = new Object();
        this.findOpt = new Object();
    }

    public String getActive() {
        return this.active;
    }

    public Object getFindOpt() {
        return this.findOpt;
    }

    public int getLimit() {
        return this.limit;
    }

    public Object getLocal() {
        return this.local;
    }

    /**
     * Returns the array itself, so writing into it changes this request's shop list.
     */
    public String[] getShops() {
        return this.shops;
    }

    public String getSortName() {
        return this.sortName;
    }

    public String getSortRule() {
        return this.sortRule;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public String getUser() {
        return this.user;
    }

    public boolean isFitap() {
        return this.fitap;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setFindOpt(Object findOpt) {
        this.findOpt = findOpt;
    }

    public void setFitap(boolean fitap) {
        this.fitap = fitap;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLocal(Object local) {
        this.local = local;
    }

    public void setShops(String[] shops) {
        this.shops = shops;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setSortRule(String sortRule) {
        this.sortRule = sortRule;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
