/*
 * Pairs a tenant's id and name with its problem counts: the total and the waiting, progressing and
 * complete states. It has no constructor of its own, so a fresh instance holds 0 counts and null
 * tenant fields until the setters run.
 */
package com.h3c.oasis.other.domain.response.msp_report;

/**
 * 一个租户下上报问题的总数
 *
 */

public class MspTenantReportProblemCountBean {
    private int completeCount;
    private int progressingCount;
    private String tenantId;
    private String tenantName;
    private int totalCount;
    private int waitingCount;

    public int getCompleteCount() {
        return completeCount;
    }

    public int getProgressingCount() {
        return progressingCount;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    /**
     * Nothing ties totalCount to the three state counts; each setter writes only its own field.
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

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setWaitingCount(int waitingCount) {
        this.waitingCount = waitingCount;
    }
}
