/*
 * Holds an int message code and an optional problem id. The constructor sets only the code, so
 * problemId stays null until setProblemId is called.
 */
package com.h3c.oasis.other.domain.message.msp_report;

/**
 * 返回到投诉历史的时候通知刷新数据用
 */
public class BackMspReportProblemListMessage {
    private int message;
    private String problemId;

    public BackMspReportProblemListMessage(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }

    public String getProblemId() {
        return problemId;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public void setProblemId(String problemId) {
        this.problemId = problemId;
    }
}
