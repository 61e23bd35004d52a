/*
 * Holds one region's record in the click_optimize response as a mutable bean. It carries string
 * identifiers and names for the region and its shop, the Region, AP, AGL and clbSce strings, two
 * nested Cfg2g and Cfg5g objects, and a SwType flag set. Each getter returns the reference exactly
 * as it was set, and every field stays null until its setter runs.
 */
package com.h3c.oasis.other.domain.response.shop_manage.click_optimize;

public class RequestRegionInfo {

    private Cfg2g cfg2g;
    private Cfg5g cfg5g;
    private String rgnId;
    private String rgnName;
    private String shopId;
    private String shopName;
    private String Region;
    private String AP;
    private String AGL;
    private String clbSce;
    private SwType swType;

    public String getAGL() {
        return AGL;
    }

    public String getAP() {
        return AP;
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

    public String getRegion() {
        return Region;
    }

    public String getRgnId() {
        return rgnId;
    }

    public String getRgnName() {
        return rgnName;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public SwType getSwType() {
        return swType;
    }

    public void setAGL(String AGL) {
        this.AGL = AGL;
    }

    public void setAP(String AP) {
        this.AP = AP;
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

    /**
     * The parameter is lower-case region while the field is Region, so the bare assignment reaches
     * the field without a this. qualifier; a parameter named Region would shadow the field and
     * assign it to itself.
     */
    public void setRegion(String region) {
        Region = region;
    }

    public void setRgnId(String rgnId) {
        this.rgnId = rgnId;
    }

    public void setRgnName(String rgnName) {
        this.rgnName = rgnName;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSwType(SwType swType) {
        this.swType = swType;
    }
}
