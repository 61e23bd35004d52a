/*
 * Holds a name plus ten lists of strings, one per device category, read from JSON through Gson as
 * the SerializedName annotation shows. Every getter returns the stored list itself, not a copy, so
 * changes a caller makes to it show up in this object. A list whose key is absent from the input
 * stays null, so callers must check before iterating.
 */
package com.h3c.oasis.other.domain.response.shop_manage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CloudAgentAccess {
    /**
     * Under Gson's default naming, fields without an annotation are matched to JSON keys by their
     * exact names, so renaming one changes which key fills it.
     */
    private List<String> ac;
    private List<String> cloudap;
    private List<String> cloudgateway;
    private List<String> cpe5g;
    private List<String> erg3router;
    private List<String> merrouter;
    private String name;
    private List<String> router;
    private List<String> security;
    /**
     * The JSON key is switch, a reserved word in Java, so the field is called switch1 and Gson
     * maps it through this annotation; renaming the field leaves parsing unchanged, but changing
     * the annotation value stops that key from being read.
     */
    @SerializedName("switch")
    private List<String> switch1;
    private List<String> xiaoxiaobei;

    public List<String> getAc() {
        return ac;
    }

    public List<String> getCloudap() {
        return cloudap;
    }

    public List<String> getCloudgateway() {
        return cloudgateway;
    }

    public List<String> getCpe5g() {
        return cpe5g;
    }

    public List<String> getErg3router() {
        return erg3router;
    }

    public List<String> getMerrouter() {
        return merrouter;
    }

    public String getName() {
        return name;
    }

    public List<String> getRouter() {
        return router;
    }

    public List<String> getSecurity() {
        return security;
    }

    /**
     * Returns the list read from the JSON key switch.
     */
    public List<String> getSwitch1() {
        return switch1;
    }

    public List<String> getXiaoxiaobei() {
        return xiaoxiaobei;
    }

    public void setAc(List<String> ac) {
        this.ac = ac;
    }

    public void setCloudap(List<String> cloudap) {
        this.cloudap = cloudap;
    }

    public void setCloudgateway(List<String> cloudgateway) {
        this.cloudgateway = cloudgateway;
    }

    public void setCpe5g(List<String> cpe5g) {
        this.cpe5g = cpe5g;
    }

    public void setErg3router(List<String> erg3router) {
        this.erg3router = erg3router;
    }

    public void setMerrouter(List<String> merrouter) {
        this.merrouter = merrouter;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRouter(List<String> router) {
        this.router = router;
    }

    public void setSecurity(List<String> security) {
        this.security = security;
    }

    public void setSwitch1(List<String> switch1) {
        this.switch1 = switch1;
    }

    public void setXiaoxiaobei(List<String> xiaoxiaobei) {
        this.xiaoxiaobei = xiaoxiaobei;
    }
}
