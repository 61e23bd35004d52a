/*
 * One device of a shop topology level (gateway, switch, AC or AP): its name, serial and type.
 */
package com.h3c.oasis.other.domain.response.shop_manage;

public class GatewayBean {

    private String name;
    private String devSN;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDevSN() {
        return devSN;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
