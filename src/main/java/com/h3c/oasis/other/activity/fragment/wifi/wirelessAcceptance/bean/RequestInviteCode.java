/*
 * Bundles a project id and type with a creator id and user name as one request object. Each setter
 * stores its value as given with no check, so an unset creatorId reads 0 and unset strings read
 * null.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean;

public class RequestInviteCode {
    private String projectId;
    private String projectType;
    private long creatorId;
    private String userName;

    public long getCreatorId() {
        return creatorId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectType() {
        return projectType;
    }

    public String getUserName() {
        return userName;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
