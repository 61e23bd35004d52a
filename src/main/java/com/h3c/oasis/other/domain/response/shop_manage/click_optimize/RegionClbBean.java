/*
 * Holds a region's ids, its CST and UPT strings and the ReCA and ReCB counts, a subset of
 * RegionBean's fields, and adds a failFlag. Both count objects are stored by reference and are
 * null until set.
 */
package com.h3c.oasis.other.domain.response.shop_manage.click_optimize;

public class RegionClbBean {

    private long shopId;

    private ReCA ReCA;

    private String rgnName;

    private ReCB ReCB;

    private String CST;

    private long rgnId;

    private String UPT;

    /**
     * An int flag with no checks; if never set it reads 0.
     */
    private int failFlag;

    public String getCST() {
        return CST;
    }

    public int getFailFlag() {
        return failFlag;
    }

    public ReCA getReCA() {
        return ReCA;
    }

    public ReCB getReCB() {
        return ReCB;
    }

    public long getRgnId() {
        return rgnId;
    }

    public String getRgnName() {
        return rgnName;
    }

    public long getShopId() {
        return shopId;
    }

    public String getUPT() {
        return UPT;
    }

    public void setCST(String CST) {
        this.CST = CST;
    }

    public void setFailFlag(int failFlag) {
        this.failFlag = failFlag;
    }

    public void setReCA(ReCA reCA) {
        ReCA = reCA;
    }

    public void setReCB(ReCB reCB) {
        ReCB = reCB;
    }

    public void setRgnId(long rgnId) {
        this.rgnId = rgnId;
    }

    public void setRgnName(String rgnName) {
        this.rgnName = rgnName;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setUPT(String UPT) {
        this.UPT = UPT;
    }


}
