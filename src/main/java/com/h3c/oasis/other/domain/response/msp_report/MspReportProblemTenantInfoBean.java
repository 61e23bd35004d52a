/*
 * Extends TenantInfoBean with the same four problem counts that MspReportProblemCountBean holds,
 * so one object carries a tenant together with its report totals.
 */
package com.h3c.oasis.other.domain.response.msp_report;

import com.h3c.oasis.other.domain.TenantInfoBean;

/**
 * 租户信息+上报问题信息的bean
 *
 */

public class MspReportProblemTenantInfoBean extends TenantInfoBean {
    // 问题总数
    private int totalCount;
    // 待解决数目
    private int waitingCount;
    // 进行中数目
    private int progressingCount;
    // 已完成数目
    private int completeCount;

    public int getCompleteCount() {
        return completeCount;
    }

    public int getProgressingCount() {
        return progressingCount;
    }

    /**
     * totalCount is stored as given and never recomputed from the waiting, progressing and
     * complete counts. Counts that are never set read as 0.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public int getWaitingCount() {
        return waitingCount;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public void setProgressingCount(int progressingCount) {
        this.progressingCount = progressingCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setWaitingCount(int waitingCount) {
        this.waitingCount = waitingCount;
    }
}
