/*
 * Groups the fields that describe one AP in a region, together with up to three per-band
 * RegionResAp objects, as a mutable bean. Each getter returns its field and each setter overwrites
 * it, with no validation or derived state. Unset strings are null, tag is 0 and the band slots are
 * null.
 */
package com.h3c.oasis.other.domain.min_mode;

import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionResAp;

/**
 * @ClassName: RegionAPRes
 * @Description: 区域AP
 */
public class RegionAPRes {
        /**
         * APN and APSN identify the AP as free-form strings. They are held apart from devName and
         * devSN, which are set on their own, and nothing keeps the two pairs consistent.
         */
        private String APN;
        private String APSN;
        private String CST;
        private String GN;
        private String RI;
        private String TP;
        private String UPT;
        private String devName;
        private String devSN;
        /**
         * The three band slots are independent and any of them may stay null, so a reader must
         * check each one before use.
         */
        private RegionResAp regionResAp2G;
        private RegionResAp regionResAp5G;
        private RegionResAp regionResAp5G1;
        /**
         * rgnId and shopId are Strings, so no numeric parsing or range check happens here.
         */
        private String rgnId;
        private String shopId;
        /**
         * The tag is a plain int, and no set of allowed values is enforced here.
         */
        private int tag;

    public String getAPN() {
        return APN;
    }

    public String getAPSN() {
        return APSN;
    }

    public String getCST() {
        return CST;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevSN() {
        return devSN;
    }

    public String getGN() {
        return GN;
    }

    public String getRI() {
        return RI;
    }

    public RegionResAp getRegionResAp2G() {
        return regionResAp2G;
    }

    public RegionResAp getRegionResAp5G() {
        return regionResAp5G;
    }

    public RegionResAp getRegionResAp5G1() {
        return regionResAp5G1;
    }

    public String getRgnId() {
        return rgnId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getTP() {
        return TP;
    }

    public int getTag() {
        return tag;
    }

    public String getUPT() {
        return UPT;
    }

    public void setAPN(String APN) {
        this.APN = APN;
    }

    public void setAPSN(String APSN) {
        this.APSN = APSN;
    }

    public void setCST(String CST) {
        this.CST = CST;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setGN(String GN) {
        this.GN = GN;
    }

    public void setRI(String RI) {
        this.RI = RI;
    }

    /**
     * Stores the caller's object itself, not a copy, so later changes made through the caller's
     * reference show through this instance.
     */
    public void setRegionResAp2G(RegionResAp regionResAp2G) {
        this.regionResAp2G = regionResAp2G;
    }

    public void setRegionResAp5G(RegionResAp regionResAp5G) {
        this.regionResAp5G = regionResAp5G;
    }

    public void setRegionResAp5G1(RegionResAp regionResAp5G1) {
        this.regionResAp5G1 = regionResAp5G1;
    }

    public void setRgnId(String rgnId) {
        this.rgnId = rgnId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setTP(String TP) {
        this.TP = TP;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setUPT(String UPT) {
        this.UPT = UPT;
    }

}
