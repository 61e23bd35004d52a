/*
 * Groups three values sent together as one request object: a project id, an acceptance standard id
 * and a numeric user id. Fields start null or 0 and each setter stores its value unchanged, so a
 * skipped setter call leaves null or 0 in that slot.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean;

public class RequestDeleteAccpetanceCriteria {
    private String projectId;
    private String acceptanceCriteriaId;
    private long userId;

    public String getAcceptanceCriteriaId() {
        return acceptanceCriteriaId;
    }

    public String getProjectId() {
        return projectId;
    }

    public long getUserId() {
        return userId;
    }

    public void setAcceptanceCriteriaId(String acceptanceCriteriaId) {
        this.acceptanceCriteriaId = acceptanceCriteriaId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
