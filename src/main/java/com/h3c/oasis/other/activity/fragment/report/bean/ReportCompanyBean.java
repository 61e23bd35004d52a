/*
 * The company block of a delivery report: name, address, postal code, website and service phone,
 * plus whether a company has been added at all.
 */
package com.h3c.oasis.other.activity.fragment.report.bean;

public class ReportCompanyBean {
    private boolean isAdded;
    private String name;
    private String address;
    private String zipCode;
    private String website;
    private String phone;

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getWebsite() {
        return website;
    }

    public String getZipCode() {
        return zipCode;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
