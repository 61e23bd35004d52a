/*
 * Describes one node with a flag, a gateway, a name, an sn and a level list of Topo objects, each
 * of which groups further GatewayBean lists by key. Setters store the given objects as they are,
 * with no copying and no checks.
 */
package com.h3c.oasis.other.domain.response.shop_manage;

import java.util.List;

public class TopoBean {

    private LocalFlag flag;

    private GatewayBean gateway;

    private List<Topo> level;

    private String name;

    private String sn;


    public LocalFlag getFlag() {
        return flag;
    }

    public GatewayBean getGateway() {
        return gateway;
    }

    public List<Topo> getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getSn() {
        return sn;
    }

    public void setFlag(LocalFlag flag) {
        this.flag = flag;
    }

    public void setGateway(GatewayBean gateway) {
        this.gateway = gateway;
    }

    public void setLevel(List<Topo> level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }



}
