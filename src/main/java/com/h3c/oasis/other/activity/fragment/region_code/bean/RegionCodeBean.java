/*
 * Holds one country entry: its name, its Chinese name and its code, both as text and as an int. It
 * also carries two display-only fields the app fills in itself, a selection flag and a pinyin
 * string. Accessors are plain and unchecked, so strings stay null and the int stays zero until
 * set.
 */
package com.h3c.oasis.other.activity.fragment.region_code.bean;

/**
 * 类说明：国家和国家码实体类
 */
public class RegionCodeBean {
    private String region;
    /**
     * Kept alongside regionCode; nothing here keeps the two forms in step, so a caller setting one
     * must set the other.
     */
    private int regionCodeInt;
    private String regionCode;
    private String regionCN;

    private boolean appSelected;//用于界面展示，app中使用
    private String appPinYin;//用于界面展示，app中使用

    public String getAppPinYin() {
        return appPinYin;
    }

    public boolean isAppSelected() {
        return appSelected;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionCN() {
        return regionCN;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public int getRegionCodeInt() {
        return regionCodeInt;
    }

    public void setAppPinYin(String appPinYin) {
        this.appPinYin = appPinYin;
    }

    public void setAppSelected(boolean appSelected) {
        this.appSelected = appSelected;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRegionCN(String regionCN) {
        this.regionCN = regionCN;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegionCodeInt(int regionCodeInt) {
        this.regionCodeInt = regionCodeInt;
    }
}
