/*
 * Groups the CAECheck entries of one project with the project id, a status string and feedback
 * text. It only stores what its setters are given and does no checking, so every field may be
 * null.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean;

import java.util.List;

public class CAECheckAll {
    private List<CAECheck> checkList;
    private String feedback;
    private String projectId;
    private String status;

    public List<CAECheck> getCheckList() {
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

    public void setCheckList(List<CAECheck> checkList) {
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
