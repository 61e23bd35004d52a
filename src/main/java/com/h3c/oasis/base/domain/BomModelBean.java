/*
 * Mutable record of one device-model entry, pairing a bom string with a device id, model, type and
 * subtype labels, a domain and a gateway flag. It has no constructor of its own, so a new instance
 * holds null strings, devId 0 and gateway false until each setter is called. Nothing here checks
 * or links the fields to one another.
 */
package com.h3c.oasis.base.domain;

public class BomModelBean {

    private String bom;
    /**
     * Primitive, so an unset id reads as 0 rather than null.
     */
    private int devId;
    private String devModel;
    private String devStr;
    private String devType;
    private String devTypeStr;
    private String domain;
    /**
     * Defaults to false and is read back through getGateway, not through an is-prefixed getter.
     */
    private boolean gateway;
    private String subTypeStr;

    public String getBom() {
        return bom;
    }

    public int getDevId() {
        return devId;
    }

    public String getDevModel() {
        return devModel;
    }

    public String getDevStr() {
        return devStr;
    }

    public String getDevType() {
        return devType;
    }

    public String getDevTypeStr() {
        return devTypeStr;
    }

    public String getDomain() {
        return domain;
    }

    public boolean getGateway() {
        return gateway;
    }

    public String getSubTypeStr() {
        return subTypeStr;
    }

    public void setBom(String bom) {
        this.bom = bom;
    }

    public void setDevId(int devId) {
        this.devId = devId;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public void setDevStr(String devStr) {
        this.devStr = devStr;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setDevTypeStr(String devTypeStr) {
        this.devTypeStr = devTypeStr;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setGateway(boolean gateway) {
        this.gateway = gateway;
    }

    public void setSubTypeStr(String subTypeStr) {
        this.subTypeStr = subTypeStr;
    }
}
