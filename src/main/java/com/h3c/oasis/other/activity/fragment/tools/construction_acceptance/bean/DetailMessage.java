/*
 * Sticky event that opens the detail of a construction acceptance project by its id.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean;

public class DetailMessage {

    private final String projectId;

    public DetailMessage(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectId() {
        return projectId;
    }
}
