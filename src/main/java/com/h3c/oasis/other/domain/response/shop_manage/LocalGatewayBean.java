/*
 * Describes one device entry: type and ApType strings, model, name, serial, IP address, an int
 * gateway value, and a user name and password. The same type fills the gateway slot of
 * LocalTopoBean and every device list in LocalTopo, so a change here reaches both.
 */
package com.h3c.oasis.other.domain.response.shop_manage;

public class LocalGatewayBean {
    private String ApType;
    private String devIp;
    private int gateway;
    private String Model;
    private String Name;
    /**
     * The password is kept as a plain String and getPassword returns it as is.
     */
    private String password;
    private String SN;
    private String Type;
    private String userName;

    public String getApType() {
        return ApType;
    }

    public String getDevIp() {
        return devIp;
    }

    public int getGateway() {
        return gateway;
    }

    public String getModel() {
        return Model;
    }

    public String getName() {
        return Name;
    }

    public String getPassword() {
        return password;
    }

    public String getSN() {
        return SN;
    }

    public String getType() {
        return Type;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Setters like this one assign without this. because the capitalised field and the lowercase
     * parameter have different names, as ApType and apType do.
     */
    public void setApType(String apType) {
        ApType = apType;
    }

    public void setDevIp(String devIp) {
        this.devIp = devIp;
    }

    public void setGateway(int gateway) {
        this.gateway = gateway;
    }

    public void setModel(String model) {
        Model = model;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
