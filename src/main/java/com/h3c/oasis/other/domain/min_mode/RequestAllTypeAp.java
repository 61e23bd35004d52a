/*
 * Builds the request for listing the APs of one shop. The constructor fills every field with a
 * starting value so the object can be sent as is, and setters then adjust single fields. It turns
 * the shop id into a string and reads the current user name from UserManager. All accessors are
 * direct reads and writes with no validation.
 */
package com.h3c.oasis.other.domain.min_mode;

import com.h3c.oasis.base.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import fenbevel.assist.TextConcatUtil;

/**
 * @ClassName: RequestAllTypeAp
 * @Description 所有状态AP接口对象
 */
public class RequestAllTypeAp {

    private String active;
    private String devSN;
    /**
     * advancedFilter is public as well as having accessors, so code can change the list directly.
     * The constructor starts it as an empty mutable ArrayList, though setAdvancedFilter can later
     * replace it with null.
     */
    public List<String> advancedFilter;
    private Object findOpt;
    private boolean isInvalid;
    private int limit;
    private Object local;
    private String shopId;
    private String sortName;
    private String sortRule;
    private String type;
    private String user;

    public RequestAllTypeAp(String active, long shopId) {
        this.active = active;
        this.devSN = "";
        this.advancedFilter = new ArrayList<>();
        // findOpt and local start as bare Object instances rather than null, so they are present
        // but carry no fields of their own.
        this.findOpt = new Object();
        this.isInvalid = false;
        // The page size defaults to 10 and type to all unless they are set afterwards.
        this.limit = 10;
        this.local = new Object();
        // The numeric shop id is turned into the String field through TextConcatUtil.concat.
        this.shopId = TextConcatUtil.concat(shopId, "");
        this.sortName = "";
        this.sortRule = "";
        this.type = "all";
        // The user name is read once, here. Later changes in UserManager do not reach this object
        // unless setUser is called.
        this.user = UserManager.getUserName();
    }

    public String getActive() {
        return this.active;
    }

    public List<String> getAdvancedFilter() {
        return this.advancedFilter;
    }

    public String getDevSN() {
        return this.devSN;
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

    public String getShopId() {
        return this.shopId;
    }

    public String getSortName() {
        return this.sortName;
    }

    public String getSortRule() {
        return this.sortRule;
    }

    public String getType() {
        return this.type;
    }

    public String getUser() {
        return this.user;
    }

    public boolean isInvalid() {
        return this.isInvalid;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setAdvancedFilter(List<String> advancedFilter) {
        this.advancedFilter = advancedFilter;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setFindOpt(Object findOpt) {
        this.findOpt = findOpt;
    }

    public void setInvalid(boolean isInvalid) {
        this.isInvalid = isInvalid;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLocal(Object local) {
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

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
