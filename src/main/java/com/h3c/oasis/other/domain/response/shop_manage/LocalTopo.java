/*
 * Groups LocalGatewayBean entries into four device lists, ac, ap, cloudap and switch, making up
 * one element of the level list in LocalTopoBean.
 */
package com.h3c.oasis.other.domain.response.shop_manage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocalTopo {

    private List<LocalGatewayBean> ac;
    private List<LocalGatewayBean> ap;
    private List<LocalGatewayBean> cloudap;
    /**
     * switch is a Java keyword, so the list is stored as switch1 and Gson reads the JSON key
     * switch into it through this annotation.
     */
    @SerializedName("switch")
    private List<LocalGatewayBean> switch1;

    public List<LocalGatewayBean> getAc() {
        return ac;
    }

    public List<LocalGatewayBean> getAp() {
        return ap;
    }

    public List<LocalGatewayBean> getCloudap() {
        return cloudap;
    }

    public List<LocalGatewayBean> getSwitch1() {
        return switch1;
    }

    public void setAc(List<LocalGatewayBean> ac) {
        this.ac = ac;
    }

    public void setAp(List<LocalGatewayBean> ap) {
        this.ap = ap;
    }

    public void setCloudap(List<LocalGatewayBean> cloudap) {
        this.cloudap = cloudap;
    }

    public void setSwitch1(List<LocalGatewayBean> switch1) {
        this.switch1 = switch1;
    }
}
