/*
 * Describes one AP entry of RegionRes's apClbList, with identifying strings and two RaCBAp
 * objects, RaCA and RaCB. All ids, including shopId and rgnId, are Strings here, unlike the long
 * ids in RegionBean and ApBean. Both RaCBAp fields stay null until set, so readers must check them
 * before reading counts.
 */
package com.h3c.oasis.other.domain.response.shop_manage.click_optimize;

public class RegionResAp {

    private String rgnId;

    private String RI;

    private String TP;

    private String devSN;

    private String GN;

    private String UPT;

    private String devName;

    private String APSN;

    private String shopId;

    private String APN;

    private String CST;

    /**
     * RaCA and RaCB share the type RaCBAp, so the same getters read either one, and a caller can
     * tell them apart only by which field holds it, not by type.
     */
    private RaCBAp RaCA;

    private RaCBAp RaCB;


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

    public RaCBAp getRaCA() {
        return RaCA;
    }

    public RaCBAp getRaCB() {
        return RaCB;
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
     * The parameters raCA and raCB differ from the fields in case, which lets the bare names RaCA
     * and RaCB assign the fields.
     */
    public void setRaCA(RaCBAp raCA) {
        RaCA = raCA;
    }

    public void setRaCB(RaCBAp raCB) {
        RaCB = raCB;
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

    public void setUPT(String UPT) {
        this.UPT = UPT;
    }
}
