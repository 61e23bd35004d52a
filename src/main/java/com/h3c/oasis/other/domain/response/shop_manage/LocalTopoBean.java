/*
 * Describes a local topology: one gateway device, a LocalFlag, a list of LocalTopo levels and an
 * sn string, each stored and returned as given.
 */
package com.h3c.oasis.other.domain.response.shop_manage;

import java.util.List;

public class LocalTopoBean {

    private LocalGatewayBean gateway;
    private LocalFlag flag;
    /**
     * Each element is one LocalTopo with its own ac, ap, cloudap and switch lists, and the list
     * keeps the order it was given.
     */
    private List<LocalTopo> level;
    private String sn;

    public LocalFlag getFlag() {
        return flag;
    }

    public LocalGatewayBean getGateway() {
        return gateway;
    }

    public List<LocalTopo> getLevel() {
        return level;
    }

    public String getSn() {
        return sn;
    }

    public void setFlag(LocalFlag flag) {
        this.flag = flag;
    }

    public void setGateway(LocalGatewayBean gateway) {
        this.gateway = gateway;
    }

    public void setLevel(List<LocalTopo> level) {
        this.level = level;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
