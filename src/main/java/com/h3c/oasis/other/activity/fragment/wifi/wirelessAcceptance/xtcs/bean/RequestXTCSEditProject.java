/*
 * Collects the fields for editing a collaborative acceptance project: its id, new name and
 * description, and the editing user.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean;

/**
 * Plain holder whose fields are read and written only through their paired getters and setters,
 * with no checks or defaults beyond Java's own: unset Strings stay null and the creator id stays
 * 0.
 */
public class RequestXTCSEditProject {

  /**
   * Unlike the numeric creator id, the project id is held as a String.
   */
  private String projectId;
  private String projectName;
  private String projectDesc;
  /**
   * A primitive long, so an unset creator id reads as 0 rather than null.
   */
  private long creatorId;
  private String creatorName;

  public String getProjectId() {
    return projectId;
  }

  public void setProjectId(String projectId) {
    this.projectId = projectId;
  }

  public String getProjectName() {
    return projectName;
  }

  public void setProjectName(String projectName) {
    this.projectName = projectName;
  }

  public String getProjectDesc() {
    return projectDesc;
  }

  public void setProjectDesc(String projectDesc) {
    this.projectDesc = projectDesc;
  }

  public long getCreatorId() {
    return creatorId;
  }

  public void setCreatorId(long creatorId) {
    this.creatorId = creatorId;
  }

  public String getCreatorName() {
    return creatorName;
  }

  public void setCreatorName(String creatorName) {
    this.creatorName = creatorName;
  }
}
