/*
 * Carries problem counts for four report states: the total plus the waiting, in-progress and
 * completed tallies. They are filled one at a time through the setters or all at once through the
 * four-argument constructor, and no field is derived from another.
 */
package com.h3c.oasis.other.domain.response.msp_report;

/**
 * 4个状态上报的问题总数
 *
 */

public class MspReportProblemCountBean {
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

    /**
     * Leaves every count at 0 for callers that fill the bean through the setters.
     */
    public MspReportProblemCountBean(){

    }

    /**
     * Arguments come in the order total, waiting, progressing, complete. Nothing checks that the
     * total equals the sum of the other three, so new MspReportProblemCountBean(5, 1, 1, 1) is
     * kept exactly as given.
     */
    public MspReportProblemCountBean(int totalCount, int waitingCount, int progressingCount, int completeCount){
        this.totalCount = totalCount;
        this.waitingCount = waitingCount;
        this.progressingCount = progressingCount;
        this.completeCount = completeCount;
    }
}
