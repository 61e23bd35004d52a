/*
 * Holds company contact details as five strings: name, address, service phone, postal code and
 * website. Setters store values unchanged; getters return an empty string for any null field.
 */
package com.h3c.oasis.other.activity.fragment.report.request;

/**
 * 公司信息
 */

public class ReqEditReportCompany {

    private String companyName;
    private String address;
    private String servicePhone;
    /**
     * Postal code and phone are strings rather than numbers, so leading zeros and separators are
     * kept; no format is validated.
     */
    private String postalCode;
    private String website;

    public String getAddress() {
        return address == null ? "" : address;
    }

    public String getCompanyName() {
        return companyName == null ? "" : companyName;
    }

    public String getPostalCode() {
        return postalCode == null ? "" : postalCode;
    }

    public String getServicePhone() {
        return servicePhone == null ? "" : servicePhone;
    }

    public String getWebsite() {
        return website == null ? "" : website;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
