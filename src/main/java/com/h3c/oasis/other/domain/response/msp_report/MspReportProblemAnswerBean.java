/*
 * Holds one reply to a reported problem as plain fields with getters and setters. Nothing is
 * computed or checked, so each value is exactly what was last set.
 */
package com.h3c.oasis.other.domain.response.msp_report;

/**
 * 上报问题的答复
 *
 */

public class MspReportProblemAnswerBean {
    // 答复内容
    private String answer;
    // 答复者
    private String answerer;
    // 答复者身份
    private int answererType;
    // 答复时间
    private String time;

    public String getAnswer() {
        return answer;
    }

    public String getAnswerer() {
        return answerer;
    }

    /**
     * answererType is a bare int with no named constants here, and it reads as 0 until set.
     */
    public int getAnswererType() {
        return answererType;
    }

    public String getTime() {
        return time;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerer(String answerer) {
        this.answerer = answerer;
    }

    public void setAnswererType(int answererType) {
        this.answererType = answererType;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
