/*
 * One item of an acceptance check group: its position, name, the inspector's check status and the
 * item status.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean;

public class CAECheckItem {

    private int index;
    private String name;
    private String checkStatus;
    private String status;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
