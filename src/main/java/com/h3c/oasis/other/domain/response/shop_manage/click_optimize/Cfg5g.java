/*
 * Holds bdType, chList, bdWith, PwUp and PwLw for RegionInfo's cfg5g. It has the same shape as
 * Cfg2g, but its fields are private and reached only through the accessors.
 */
package com.h3c.oasis.other.domain.response.shop_manage.click_optimize;

public class Cfg5g {

    private int bdType;

    private String[] chList;

    private String bdWith;

    private int PwUp;

    private int PwLw;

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
     * The array is kept by reference, not copied, so if a caller edits it after this call, this
     * object changes too.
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
