/*
 * Holds a user id, a region id and a tenant role code, which start at -1, -1 and an empty string,
 * so an unset id reads as -1 rather than 0.
 */
package com.h3c.oasis.other.domain.response.msp;

public class TenantUserInfoBean {
    private long regionId = -1;
    private String tenantRoleCode = "";
    private long userId = -1;

    public long getRegionId() {
        return this.regionId;
    }

    public String getTenantRoleCode() {
        return this.tenantRoleCode;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setRegionId(long regionId) {
        this.regionId = regionId;
    }

    public void setTenantRoleCode(String tenantRoleCode) {
        this.tenantRoleCode = tenantRoleCode;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
