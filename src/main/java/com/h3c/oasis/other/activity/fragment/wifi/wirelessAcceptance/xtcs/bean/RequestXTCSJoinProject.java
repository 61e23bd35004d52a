/*
 * Holds an invite code, a participant id and name, and a project type together. All of them are
 * set one by one through setters after construction.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean;

public class RequestXTCSJoinProject {

  private String inviteCode;
  /**
   * This primitive long defaults to zero, unlike the String fields, which default to null.
   */
  private long participantId;
  private String participantName;
  private String projectType;

  public String getInviteCode() {
    return inviteCode;
  }

  public long getParticipantId() {
    return participantId;
  }

  public String getParticipantName() {
    return participantName;
  }

  public String getProjectType() {
    return projectType;
  }

  public void setInviteCode(String inviteCode) {
    this.inviteCode = inviteCode;
  }

  public void setParticipantId(long participantId) {
    this.participantId = participantId;
  }

  public void setParticipantName(String participantName) {
    this.participantName = participantName;
  }

  public void setProjectType(String projectType) {
    this.projectType = projectType;
  }
}
