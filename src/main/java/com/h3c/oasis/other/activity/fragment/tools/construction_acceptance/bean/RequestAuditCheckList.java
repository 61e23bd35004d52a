/*
 * Holds an audit result for one project: its RequestCAECheck list, status and feedback strings,
 * and project id. It has the same shape as CAECheckAll but holds RequestCAECheck entries.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean;

import java.util.List;

/**
 * 审核
 */
public class RequestAuditCheckList {
    /**
     * Stored by reference; nothing here checks for a null or empty list.
     */
    private List<RequestCAECheck> checkList;
    private String feedback;
    private String projectId;
    private String status;

    public List<RequestCAECheck> getCheckList() {
        return checkList;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getStatus() {
        return status;
    }

    public void setCheckList(List<RequestCAECheck> checkList) {
        this.checkList = checkList;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
