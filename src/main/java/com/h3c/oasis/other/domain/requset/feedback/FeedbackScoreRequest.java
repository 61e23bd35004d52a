/*
 * Holds a satisfaction score and its grade details for feedback, tagged with the logged-in account
 * id captured when the object is built.
 */
package com.h3c.oasis.other.domain.requset.feedback;

import com.h3c.oasis.base.common.LoginState;

import java.util.List;

/**
 * 反馈评分 请求类
 */

public class FeedbackScoreRequest {
    public String submitUserId;
    public int satisfaction;
    public List<String> gradeDetail;

    public FeedbackScoreRequest(List<String> gradeDetail, int satisfaction) {
        this.gradeDetail = gradeDetail;
        this.satisfaction = satisfaction;
        // String concatenation turns the account id into text because submitUserId is a String.
        // Later login changes are not reflected unless setSubmitUserId is called.
        this.submitUserId = LoginState.getInstance().getMspId() + "";
    }

    public List<String> getGradeDetail() {
        return gradeDetail;
    }

    public int getSatisfaction() {
        return satisfaction;
    }

    public String getSubmitUserId() {
        return submitUserId;
    }

    public void setGradeDetail(List<String> gradeDetail) {
        this.gradeDetail = gradeDetail;
    }

    public void setSatisfaction(int satisfaction) {
        this.satisfaction = satisfaction;
    }

    public void setSubmitUserId(String submitUserId) {
        this.submitUserId = submitUserId;
    }
}
