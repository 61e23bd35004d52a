/*
 * A tenant as the MSP screens list it: its id, its tenant (client) name and its enterprise name.
 * Tenant beans with more fields extend it.
 */
package com.h3c.oasis.other.domain;

public class TenantInfoBean {
    private long id;
    private String tenantId;
    private String tenantName;
    private String enterpriseName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }
}
