/*
 * Collects the fields for adding points to an area: the project and region ids, the acting user,
 * and a list of point entries that carry only a name. Every field starts unset, and userId starts
 * at zero.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean;

import java.util.List;

public class RequestXTCSAddPoint {

  /**
   * Each entry is a Point naming one new point, and the list is kept by reference.
   */
  private List<Point> pointList;

  private String projectId;
  private String regionId;
  private long userId;
  private String userName;

  public List<Point> getPointList() {
    return pointList;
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

  public String getUserName() {
    return userName;
  }

  public void setPointList(List<Point> pointList) {
    this.pointList = pointList;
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

  public void setUserName(String userName) {
    this.userName = userName;
  }

  /**
   * A point entry that holds nothing but its name.
   */
  public static class Point {

    private String pointName;

    public String getPointName() {
      return pointName;
    }

    public void setPointName(String pointName) {
      this.pointName = pointName;
    }
  }
}
