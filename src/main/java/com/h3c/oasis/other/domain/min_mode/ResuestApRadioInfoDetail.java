/*
 * Query parameters with defaults: the constructor fills paging, sort and Local options, and
 * callers overwrite what they need, such as devSN, shopId, findAccurate or advancedFilter, through
 * plain setters.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.List;

public class ResuestApRadioInfoDetail {

    private int limit;
    private Local findOpt;
    private String active;
    private Local local;
    private String sortRule;
    private String sortName;

    private FindAccurate findAccurate;

    private List<AdvancedFilter> advancedFilter;
    private String devSN;
    /**
     * Held as a String, unlike the long shopId used by the other classes here; the constructor
     * does not set it, so it stays null until setShopId runs.
     */
    private String shopId;

    /**
     * Defaults: devSN, sortRule and sortName become empty strings, active becomes "firstPage" and
     * limit becomes 5, while findAccurate, advancedFilter and shopId stay null.
     */
    public ResuestApRadioInfoDetail() {
        setDevSN("");
        setActive("firstPage");
        setLimit(5);
        // local and findOpt each get their own new Local, so changing one object does not alter
        // the other.
        setLocal(new Local());
        setSortRule("");
        setSortName("");
        setFindOpt(new Local());
    }

    public String getActive() {
        return active;
    }

    public List<AdvancedFilter> getAdvancedFilter() {
        return advancedFilter;
    }

    public String getDevSN() {
        return devSN;
    }

    public FindAccurate getFindAccurate() {
        return findAccurate;
    }

    public Local getFindOpt() {
        return findOpt;
    }

    public int getLimit() {
        return limit;
    }

    public Local getLocal() {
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

    public void setActive(String active) {
        this.active = active;
    }

    public void setAdvancedFilter(List<AdvancedFilter> advancedFilter) {
        this.advancedFilter = advancedFilter;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setFindAccurate(FindAccurate findAccurate) {
        this.findAccurate = findAccurate;
    }

    public void setFindOpt(Local findOpt) {
        this.findOpt = findOpt;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLocal(Local local) {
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
}
