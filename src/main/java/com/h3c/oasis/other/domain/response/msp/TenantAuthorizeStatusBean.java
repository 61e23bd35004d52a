/*
 * Holds an authorization status as an int, along with companyName, mspName and the apply, accept
 * and expire times. The times are kept as Strings with no parsing or ordering check, so acceptTime
 * is never compared with applyTime or expireTime, and comparing them needs the caller to parse
 * first. status accepts any int.
 */
package com.h3c.oasis.other.domain.response.msp;

public class TenantAuthorizeStatusBean {
    private String acceptTime;
    private String applyTime;
    private String companyName;
    private String expireTime;
    private String mspName;
    private int status;

    public String getAcceptTime() {
        return this.acceptTime;
    }

    public String getApplyTime() {
        return this.applyTime;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public String getExpireTime() {
        return this.expireTime;
    }

    public String getMspName() {
        return this.mspName;
    }

    public int getStatus() {
        return this.status;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setMspName(String mspName) {
        this.mspName = mspName;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
