/*
 * Holds an int and a string list in public fields, also reachable through accessors that read or
 * assign them directly; the list is shared by reference, not copied.
 */
package com.h3c.oasis.other.domain.response.feedback;

import java.util.List;

public class FeedbackScoreBean {

    public int satisfaction;
    public List<String> gradeDetail;

    public List<String> getGradeDetail() {
        return gradeDetail;
    }

    public void setGradeDetail(List<String> gradeDetail) {
        this.gradeDetail = gradeDetail;
    }

    public int getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(int satisfaction) {
        this.satisfaction = satisfaction;
    }
}
