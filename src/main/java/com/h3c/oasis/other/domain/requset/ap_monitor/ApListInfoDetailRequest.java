/*
 * Paged AP detail query over an array of shop ids with a fitap flag. Both constructors capture the
 * current user name from UserManager, set the sort rule to desc and the total count to 0. The
 * five-argument constructor also stores a local bean as the paging reference, while the
 * four-argument one passes null for it. The name and status search requests extend this class and
 * reuse these constructors.
 */
package com.h3c.oasis.other.domain.requset.ap_monitor;

import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.other.domain.response.ap_monitor.ApInfoDetailBean;

public class ApListInfoDetailRequest {
    private boolean fitap;
    private String[] shops;
    private String sortRule; //升序和降序标志
    /**
     * Left null by both constructors; only setSortName sets it.
     */
    private String sortName; //排序名

    private int totalCount;
    private int limit;
    private String user;
    private String active;
    private ApInfoDetailBean local;

    public ApListInfoDetailRequest(String[] shops, boolean fitap, int limit, String active) {
        // Delegates with local set to null, so every field is initialised in one place.
        this(shops, fitap, limit, active, null);
    }

    public ApListInfoDetailRequest(String[] shops, boolean fitap, int limit, String active, ApInfoDetailBean local) {
        this.shops = shops;
        this.fitap = fitap;
        // Read once at construction, so a later change of user does not reach this request unless
        // setUser is called.
        user = UserManager.getUserName();
        sortRule = "desc";
        this.limit = limit;
        totalCount = 0;
        this.active = active;
        this.local = local;
    }

    public String getActive() {
        return active;
    }

    public int getLimit() {
        return limit;
    }

    public ApInfoDetailBean getLocal() {
        return local;
    }

    public String[] getShops() {
        // Returns the stored array itself, which is the caller's original array, so later changes
        // to it show through this request.
        return shops;
    }

    public String getSortName() {
        return sortName;
    }

    public String getSortRule() {
        return sortRule;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getUser() {
        return user;
    }

    public boolean isFitap() {
        return fitap;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setFitap(boolean fitap) {
        this.fitap = fitap;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLocal(ApInfoDetailBean local) {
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
