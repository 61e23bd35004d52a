/*
 * Pairs a project id with a numeric user id in one request object; both are stored unchanged, so
 * an unset user reads 0.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean;

public class RequestAcceptanceCriteriaList {
    private String projectId;
    private long userId;

    public String getProjectId() {
        return projectId;
    }

    public long getUserId() {
        return userId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
