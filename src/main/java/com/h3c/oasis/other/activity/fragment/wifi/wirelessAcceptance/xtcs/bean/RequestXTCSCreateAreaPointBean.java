/*
 * Collects the fields for creating areas with their points in a collaborative acceptance project:
 * the project id, the acting user, the new areas by name and the points (by name) that each new
 * area gets. An empty instance is also posted on the event bus to tell the detail screen to
 * reload.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean;

import java.util.List;

public class RequestXTCSCreateAreaPointBean {

  private String projectId;
  private long userId;
  private String userName;
  private List<Area> regionList;
  private List<Point> pointList;

  public String getProjectId() {
    return projectId;
  }

  public void setProjectId(String projectId) {
    this.projectId = projectId;
  }

  public long getUserId() {
    return userId;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public List<Area> getRegionList() {
    return regionList;
  }

  public void setRegionList(List<Area> regionList) {
    this.regionList = regionList;
  }

  public List<Point> getPointList() {
    return pointList;
  }

  public void setPointList(List<Point> pointList) {
    this.pointList = pointList;
  }

  /**
   * A new area, named only.
   */
  public static class Area {

    private String regionName;

    public String getRegionName() {
      return regionName;
    }

    public void setRegionName(String regionName) {
      this.regionName = regionName;
    }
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
