/*
 * Holds bdType, chList, bdWith, PwUp and PwLw for RegionInfo's cfg2g. It has the same shape as
 * Cfg5g, but here the fields are public as well as wrapped by accessors.
 */
package com.h3c.oasis.other.domain.response.shop_manage.click_optimize;

public class Cfg2g {
    public int bdType;
    public String[] chList;
    public String bdWith;
    public int PwUp;
    public int PwLw;

    public int getBdType() {
        return bdType;
    }

    public String getBdWith() {
        return bdWith;
    }

    public String[] getChList() {
        return chList;
    }

    public int getPwLw() {
        return PwLw;
    }

    public int getPwUp() {
        return PwUp;
    }

    public void setBdType(int bdType) {
        this.bdType = bdType;
    }

    public void setBdWith(String bdWith) {
        this.bdWith = bdWith;
    }

    /**
     * Stores the array reference itself, so later changes to the caller's array show up here, and
     * getChList hands out that same array.
     */
    public void setChList(String[] chList) {
        this.chList = chList;
    }

    public void setPwLw(int pwLw) {
        PwLw = pwLw;
    }

    public void setPwUp(int pwUp) {
        PwUp = pwUp;
    }
}
