/*
 * Holds a region lookup result: a single region in the same four fields RegionCodeBean uses, plus
 * a list of index letters and a full list of RegionCodeBean entries. In the shape shown below,
 * regionList items carry only those four fields, not the app-only selection and pinyin fields.
 * Both lists are stored and returned as the same references, with no copying.
 */
package com.h3c.oasis.other.activity.fragment.region_code.bean;

import java.util.List;

public class RespGetRegionCode {
    /**
     * letterList : [""]
     * region : string
     * regionCN : string
     * regionCode : string
     * regionCodeInt : 0
     * regionList : [{"region":"string","regionCN":"string","regionCode":"string","regionCodeInt":0}]
     */

    private String region;
    private int regionCodeInt;
    private String regionCode;
    private String regionCN;
    /**
     * Items are plain strings; nothing here ties each letter to the entries in regionList or keeps
     * the two lists in any order.
     */
    private List<String> letterList;
    private List<RegionCodeBean> regionList;

    public List<String> getLetterList() {
        return letterList;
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

    public List<RegionCodeBean> getRegionList() {
        return regionList;
    }

    public void setLetterList(List<String> letterList) {
        this.letterList = letterList;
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

    public void setRegionList(List<RegionCodeBean> regionList) {
        this.regionList = regionList;
    }


}
