/*
 * Carries a completion flag and a tenant. The constructor sets only the flag, so tenantInfoBean
 * remains null until setTenantInfoBean is called.
 */
package com.h3c.oasis.other.domain.message.msp_report;

import com.h3c.oasis.other.domain.TenantInfoBean;

/**
 * 到投诉历史界面
 */
public class ToMspReportProblemListMessage {
    private boolean isComplete;

    private TenantInfoBean tenantInfoBean;


    /**
     * The parameter named complete fills the isComplete field, which isComplete() reads back.
     */
    public ToMspReportProblemListMessage(boolean complete) {
        this.isComplete = complete;
    }

    public TenantInfoBean getTenantInfoBean() {
        return tenantInfoBean;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public void setTenantInfoBean(TenantInfoBean tenantInfoBean) {
        this.tenantInfoBean = tenantInfoBean;
    }
}
