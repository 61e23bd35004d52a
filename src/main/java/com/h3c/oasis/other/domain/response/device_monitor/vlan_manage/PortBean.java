/*
 * Mutable holder of an int id and two strings, read and written only through accessors; id starts
 * at 0 and the strings at null until set.
 */
package com.h3c.oasis.other.domain.response.device_monitor.vlan_manage;

public class PortBean {
    private int id;
    private String Name;
    private String PortType;

    public int getId() {
        return id;
    }

    public String getName() {
        return Name;
    }

    public String getPortType() {
        return PortType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPortType(String portType) {
        PortType = portType;
    }
}
