/*
 * Holds lists of GatewayBean entries grouped under four keys, and is the element type of
 * TopoBean's level list. Each getter returns the stored list itself, so a change made through it
 * also changes this object.
 */
package com.h3c.oasis.other.domain.response.shop_manage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Topo {

    private List<GatewayBean> ac;

    private List<GatewayBean> ap;

    private List<GatewayBean> cloudap;

    /**
     * switch is a Java keyword and can't name a field, so the Gson annotation maps the JSON key
     * switch onto switch1.
     */
    @SerializedName("switch")
    private List<GatewayBean> switch1;


    public List<GatewayBean> getAc() {
        return ac;
    }

    public List<GatewayBean> getAp() {
        return ap;
    }

    public List<GatewayBean> getCloudap() {
        return cloudap;
    }

    public List<GatewayBean> getSwitch1() {
        return switch1;
    }

    public void setAc(List<GatewayBean> ac) {
        this.ac = ac;
    }

    public void setAp(List<GatewayBean> ap) {
        this.ap = ap;
    }

    public void setCloudap(List<GatewayBean> cloudap) {
        this.cloudap = cloudap;
    }

    public void setSwitch1(List<GatewayBean> switch1) {
        this.switch1 = switch1;
    }


}
