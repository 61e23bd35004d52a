/*
 * Request body for editing a construction acceptance project: its id and the new name and
 * description.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean;

public class RequestModifyProject {

    private String projectId;
    private String name;
    private String desc;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
