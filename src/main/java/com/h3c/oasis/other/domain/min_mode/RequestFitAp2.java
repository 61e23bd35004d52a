/*
 * Builds the request body for a device query filtered by shop and access-point type. The
 * single-shop constructors chain into the five-argument one. That constructor puts the decimal
 * text of the shop id in shops and "fitap" as the only type, stores the active value and limit,
 * and replaces a null local or findOpt with a fresh empty object. The list constructor instead
 * copies the caller's type list and uses Integer.MAX_VALUE as the limit. After construction,
 * setters can overwrite any field, including replacing the list instances.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.ArrayList;
import java.util.List;

public class RequestFitAp2 {
    private String active;
    /**
     * The lists start empty and non-null so the constructors can add to them directly; a setter
     * may later replace them with any list, including null.
     */
    private List<String> apType = new ArrayList<>();

    private List<String> customType = new ArrayList<>();

    private String devSN;
    public Object findOpt;
    private boolean isInvalid = false;
    private int limit;
    private Object local;

    private List<String> shops = new ArrayList<>();
    private String sortName = "";
    private String sortRule = "";

    /**
     * Runs only the field initializers; the public multi-argument constructors call it first so
     * the lists exist before they are filled.
     */
    private RequestFitAp2() {
    }

    public String getActive() {
        return active;
    }

    public List<String> getApType() {
        return apType;
    }

    public List<String> getCustomType() {
        return customType;
    }

    public String getDevSN() {
        return devSN;
    }

    public Object getFindOpt() {
        return findOpt;
    }

    public int getLimit() {
        return limit;
    }

    public Object getLocal() {
        return local;
    }

    public List<String> getShops() {
        return shops;
    }

    public String getSortName() {
        return sortName;
    }

    public String getSortRule() {
        return sortRule;
    }

    public boolean isInvalid() {
        return isInvalid;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setApType(List<String> apType) {
        this.apType = apType;
    }

    public void setCustomType(List<String> customType) {
        this.customType = customType;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setFindOpt(Object findOpt) {
        this.findOpt = findOpt;
    }

    public void setInvalid(boolean invalid) {
        isInvalid = invalid;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLocal(Object local) {
        this.local = local;
    }

    public void setShops(List<String> shops) {
        this.shops = shops;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setSortRule(String sortRule) {
        this.sortRule = sortRule;
    }

    /**
     * Example: new RequestFitAp2(42) gives active "firstPage", shops ["42"], apType ["fitap"] and
     * limit 1.
     */
    public RequestFitAp2(long shopId) {
        this("firstPage", shopId, 1, new Object(), new Object());// 查询指定shopid下设备
    }

    /**
     * Works like the one-argument form, but the caller chooses the active value and the limit is
     * fixed at 10.
     */
    public RequestFitAp2(String s, long shopId) {
        this(s, shopId, 10, new Object(), new Object());// 查询指定shopid下设备
    }

    public RequestFitAp2(String s, long shopId, int limit, Object local2, Object findOpt2) {
        this();
        // shopId + "" turns the long into its decimal text because shops holds strings, so 42
        // becomes "42".
        shops.add(shopId + "");
        apType.add("fitap");
        this.limit = limit;
        active = s;
        // A null argument is replaced by a new empty Object, so local and findOpt are never null
        // after this constructor.
        this.local = local2 == null ? new Object() : local2;
        this.findOpt = findOpt2 == null ? new Object() : findOpt2;
    }

    /**
     * An empty list leaves apType empty, and a null list makes addAll throw NullPointerException.
     */
    public RequestFitAp2(long shopId, List<String> apTypes) {
        this();
        shops.add(shopId + "");
        apType.addAll(apTypes);
        // Uses the largest int as the limit, unlike the 1 and 10 set by the other constructors.
        limit = Integer.MAX_VALUE;
        active = "firstPage";
        // local and findOpt are still null here because this() does not set them, so both always
        // become new empty objects.
        local = (local == null ? new Object() : local);
        findOpt = (findOpt == null ? new Object() : findOpt);
    }
}
