/*
 * Holds two status strings for one check item, checkStatus and status, with plain getters and
 * setters and no checks on their values.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean;

public class RequestCAECheckItem {

    private String checkStatus;
    private String status;

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
