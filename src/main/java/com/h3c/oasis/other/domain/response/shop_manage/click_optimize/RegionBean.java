/*
 * Describes one region of a shop. It ties together status fields, a ReCA and a ReCB set of counts,
 * and three nested lists: Area of AreaBean, AP of ApBean and AGL of AglBean. Setters store the
 * given lists and objects by reference, so the region shares them with whoever passed them in.
 * Unset lists and objects are null and unset numbers are 0, so readers must check for null before
 * walking a list.
 */
package com.h3c.oasis.other.domain.response.shop_manage.click_optimize;

import java.util.List;

public class RegionBean {


    private int clbRem;

    private String clbSce;

    private int FailRsn;

    private String CST;

    private int clbSche;

    private long clbDur;

    private int stat;

    private int scanSche;

    private long rgnId;

    private int Rslt;

    /**
     * The field shares the name ReCA with its type. Java lets a variable name stand alongside a
     * type name, and in setReCA the plain name ReCA refers to this field.
     */
    private ReCA ReCA;

    private String UPT;

    private String rgnName;

    private String laCST;

    private String LST;

    private ReCB ReCB;

    /**
     * Held as a long here, while RegionInfo and RegionResAp keep shopId and rgnId as Strings.
     */
    private long shopId;

    private int laStat;

    /**
     * These are lists of bean objects here, whereas RegionInfo keeps AGL and Area as int arrays
     * and its AP list uses the AP class instead of ApBean.
     */
    private List<AreaBean> Area;

    private List<ApBean> AP;

    private List<AglBean> AGL;


    public List<AglBean> getAGL() {
        return AGL;
    }

    public List<ApBean> getAP() {
        return AP;
    }

    public List<AreaBean> getArea() {
        return Area;
    }

    public String getCST() {
        return CST;
    }

    public long getClbDur() {
        return clbDur;
    }

    public int getClbRem() {
        return clbRem;
    }

    public String getClbSce() {
        return clbSce;
    }

    public int getClbSche() {
        return clbSche;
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

    public int getRslt() {
        return Rslt;
    }

    public int getScanSche() {
        return scanSche;
    }

    public long getShopId() {
        return shopId;
    }

    public int getStat() {
        return stat;
    }

    public String getUPT() {
        return UPT;
    }

    public void setAGL(List<AglBean> AGL) {
        this.AGL = AGL;
    }

    public void setAP(List<ApBean> AP) {
        this.AP = AP;
    }

    public void setArea(List<AreaBean> Area) {
        this.Area = Area;
    }

    public void setCST(String CST) {
        this.CST = CST;
    }

    public void setClbDur(long clbDur) {
        this.clbDur = clbDur;
    }

    public void setClbRem(int clbRem) {
        this.clbRem = clbRem;
    }

    public void setClbSce(String clbSce) {
        this.clbSce = clbSce;
    }

    public void setClbSche(int clbSche) {
        this.clbSche = clbSche;
    }

    public void setFailRsn(int failRsn) {
        FailRsn = failRsn;
    }

    public void setLST(String LST) {
        this.LST = LST;
    }

    public void setLaCST(String laCST) {
        this.laCST = laCST;
    }

    public void setLaStat(int laStat) {
        this.laStat = laStat;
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

    public void setRslt(int rslt) {
        Rslt = rslt;
    }

    public void setScanSche(int scanSche) {
        this.scanSche = scanSche;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public void setUPT(String UPT) {
        this.UPT = UPT;
    }





}
