/*
 * Describes one region with its status fields, Cfg2g and Cfg5g settings, a swType, AGL and Area
 * values as int arrays, and an AP list of AP objects. It overlaps RegionBean, but here shopId and
 * rgnId are Strings and the nested data has different types, so values can't move between the two
 * without conversion. Setters keep arrays and lists by reference.
 */
package com.h3c.oasis.other.domain.response.shop_manage.click_optimize;

import java.util.List;

public class RegionInfo {

    private int Rslt;

    private int FailRsn;

    private String CST;

    private String LST;

    /**
     * A String here, so an unset shopId is null rather than 0.
     */
    private String shopId;

    private int laStat;

    private String laCST;

    private int stat;

    private int triType;

    private String rgnId;

    private Cfg5g cfg5g;

    private int statDur;

    private String clbSce;

    private Cfg2g cfg2g;

    private SwType swType;

    private String rgnName;

    /**
     * Plain int arrays rather than bean lists as in RegionBean. The stored array is the caller's
     * own, so later writes to it change this object.
     */
    private int[] AGL;

    private int[] Area;

    /**
     * Its element type is the AP class, whose public fields and String shopId differ from ApBean.
     */
    private List<AP> AP;

    public int[] getAGL() {
        return AGL;
    }

    public List<AP> getAP() {
        return AP;
    }

    public int[] getArea() {
        return Area;
    }

    public String getCST() {
        return CST;
    }

    public Cfg2g getCfg2g() {
        return cfg2g;
    }

    public Cfg5g getCfg5g() {
        return cfg5g;
    }

    public String getClbSce() {
        return clbSce;
    }

    public int getFailRsn() {
        return FailRsn;
    }

    public String getLST() {
        return LST;
    }

    public String getLaCST() {
        return laCST;
    }

    public int getLaStat() {
        return laStat;
    }

    public String getRgnId() {
        return rgnId;
    }

    public String getRgnName() {
        return rgnName;
    }

    public int getRslt() {
        return Rslt;
    }

    public String getShopId() {
        return shopId;
    }

    public int getStat() {
        return stat;
    }

    public int getStatDur() {
        return statDur;
    }

    public SwType getSwType() {
        return swType;
    }

    public int getTriType() {
        return triType;
    }

    /**
     * Parameter names such as aGL and cST differ in case from their fields, so the plain
     * assignment targets the field without this.
     */
    public void setAGL(int[] aGL) {
        AGL = aGL;
    }

    public void setAP(List<AP> aP) {
        AP = aP;
    }

    public void setArea(int[] area) {
        Area = area;
    }

    public void setCST(String cST) {
        CST = cST;
    }

    public void setCfg2g(Cfg2g cfg2g) {
        this.cfg2g = cfg2g;
    }

    public void setCfg5g(Cfg5g cfg5g) {
        this.cfg5g = cfg5g;
    }

    public void setClbSce(String clbSce) {
        this.clbSce = clbSce;
    }

    public void setFailRsn(int failRsn) {
        FailRsn = failRsn;
    }

    public void setLST(String lST) {
        LST = lST;
    }

    public void setLaCST(String laCST) {
        this.laCST = laCST;
    }

    public void setLaStat(int laStat) {
        this.laStat = laStat;
    }

    public void setRgnId(String rgnId) {
        this.rgnId = rgnId;
    }

    public void setRgnName(String rgnName) {
        this.rgnName = rgnName;
    }

    public void setRslt(int rslt) {
        Rslt = rslt;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public void setStatDur(int statDur) {
        this.statDur = statDur;
    }

    public void setSwType(SwType swType) {
        this.swType = swType;
    }

    public void setTriType(int triType) {
        this.triType = triType;
    }


}
