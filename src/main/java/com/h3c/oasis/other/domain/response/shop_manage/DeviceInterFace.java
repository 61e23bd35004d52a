/*
 * Describes one device by model, name, serial string and an int status, together with the list of
 * its Interface entries. The accessors store and return the values as given, with no validation
 * and no copying.
 */
package com.h3c.oasis.other.domain.response.shop_manage;

import java.util.List;

public class DeviceInterFace {

    /**
     * status is a raw int with no meaning attached here, and it stays 0 when never set.
     */
    private int status;
    private String devModel;
    private String devName;
    private String devSN;
    private List<Interface> interfaceList;

    public String getDevModel() {
        return devModel;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevSN() {
        return devSN;
    }

    public List<Interface> getInterfaceList() {
        return interfaceList;
    }

    public int getStatus() {
        return status;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setInterfaceList(List<Interface> interfaceList) {
        this.interfaceList = interfaceList;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
