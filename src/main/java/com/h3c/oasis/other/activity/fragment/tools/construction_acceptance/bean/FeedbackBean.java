/*
 * Sticky event that carries a reviewer's feedback text to ReviewCommentFragment.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean;

public class FeedbackBean {

    private String feedback;

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
