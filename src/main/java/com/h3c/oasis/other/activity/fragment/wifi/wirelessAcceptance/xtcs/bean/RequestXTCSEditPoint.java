/*
 * Carries the ids of a point, its project and its region, together with a point name and the
 * acting user id, in one mutable holder. userId is a primitive long and is zero until setUserId is
 * called, while the String fields stay null until set.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean;

public class RequestXTCSEditPoint {

  private String pointId;
  private String pointName;
  private String projectId;
  private String regionId;
  private long userId;

  public String getPointId() {
    return pointId;
  }

  public String getPointName() {
    return pointName;
  }

  public String getProjectId() {
    return projectId;
  }

  public String getRegionId() {
    return regionId;
  }

  public long getUserId() {
    return userId;
  }

  public void setPointId(String pointId) {
    this.pointId = pointId;
  }

  public void setPointName(String pointName) {
    this.pointName = pointName;
  }

  public void setProjectId(String projectId) {
    this.projectId = projectId;
  }

  public void setRegionId(String regionId) {
    this.regionId = regionId;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }
}
