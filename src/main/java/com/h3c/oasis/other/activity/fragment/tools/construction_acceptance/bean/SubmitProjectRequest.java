/*
 * Pairs a project id with the RequestCAECheck list for that project. Both values are stored and
 * returned as given, with no checking, so either may be null.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean;

import java.util.List;

public class SubmitProjectRequest {
    private List<RequestCAECheck> checkList;
    private String projectId;

    public List<RequestCAECheck> getCheckList() {
        return checkList;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setCheckList(List<RequestCAECheck> checkList) {
        this.checkList = checkList;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
