/*
 * Extends TenantInfoBean with four flags and a reason string, each read and written directly with
 * no link between them, so isNoTenant can be false while noTenantReason is set.
 */
package com.h3c.oasis.other.domain.response.msp;

import com.h3c.oasis.other.domain.TenantInfoBean;

public class AuthorizeTenantBean extends TenantInfoBean {
    /**
     * The accessors drop the is prefix, so setApply writes isApply and bean tools see properties
     * named apply, managed, noTenant and self.
     */
    private boolean isApply;
    private boolean isManaged;
    private boolean isNoTenant;
    private boolean isSelf;
    private String noTenantReason;

    public String getNoTenantReason() {
        return this.noTenantReason;
    }

    public boolean isApply() {
        return this.isApply;
    }

    public boolean isManaged() {
        return this.isManaged;
    }

    public boolean isNoTenant() {
        return this.isNoTenant;
    }

    public boolean isSelf() {
        return this.isSelf;
    }

    public void setApply(boolean apply) {
        this.isApply = apply;
    }

    public void setManaged(boolean managed) {
        this.isManaged = managed;
    }

    public void setNoTenant(boolean noTenant) {
        this.isNoTenant = noTenant;
    }

    public void setNoTenantReason(String noTenantReason) {
        this.noTenantReason = noTenantReason;
    }

    public void setSelf(boolean self) {
        this.isSelf = self;
    }
}
