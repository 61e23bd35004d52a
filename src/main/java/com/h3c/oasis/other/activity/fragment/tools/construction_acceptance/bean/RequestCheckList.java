/*
 * Request body of the check-list query: the project whose check groups are wanted.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean;

public class RequestCheckList {

    private String projectId;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
