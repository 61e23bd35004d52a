/*
 * Collects the fields for editing an area: the project and region ids, a region name, the acting
 * user and a list of point entries. The nested classes Point1 to Point5 are alternative shapes for
 * those entries, each a plain holder with a growing set of point fields. Because pointList is
 * typed as a list of Object, any of these shapes, or a mix of them, can be placed in it.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean;

import java.util.List;

public class RequestXTCSEditArea {

  /**
   * Since the elements are typed as Object, entries of different Point classes, or of other types,
   * can sit side by side. Code that reads the list back must check each element's type before
   * casting it.
   */
  private List<Object> pointList;

  private String projectId;
  /**
   * regionId identifies the area and regionName carries a name for it; neither value is checked
   * here.
   */
  private String regionId;
  private String regionName;
  /**
   * This is a primitive long, so it reads as zero rather than null when it was never set.
   */
  private long userId;
  private String userName;

  public List<Object> getPointList() {
    return pointList;
  }

  public String getProjectId() {
    return projectId;
  }

  public String getRegionId() {
    return regionId;
  }

  public String getRegionName() {
    return regionName;
  }

  public long getUserId() {
    return userId;
  }

  public String getUserName() {
    return userName;
  }

  public void setPointList(List<Object> pointList) {
    this.pointList = pointList;
  }

  public void setProjectId(String projectId) {
    this.projectId = projectId;
  }

  public void setRegionId(String regionId) {
    this.regionId = regionId;
  }

  public void setRegionName(String regionName) {
    this.regionName = regionName;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  /**
   * The smallest entry shape: it holds only a point name and has no id field.
   */
  public static class Point1 {

    private String pointName;

    public String getPointName() {
      return pointName;
    }

    public void setPointName(String pointName) {
      this.pointName = pointName;
    }
  }

  /**
   * Adds a point id, a count and a test flag to the name. The flag is exposed through the pair
   * isTest() and setTest(), which is the JavaBeans naming for a boolean property called test, not
   * isTest.
   */
  public static class Point2 {

    private int count;
    private boolean isTest;
    private String pointId;
    private String pointName;

    public int getCount() {
      return count;
    }

    public String getPointId() {
      return pointId;
    }

    public String getPointName() {
      return pointName;
    }

    public boolean isTest() {
      return isTest;
    }

    public void setCount(int count) {
      this.count = count;
    }

    public void setPointId(String pointId) {
      this.pointId = pointId;
    }

    public void setPointName(String pointName) {
      this.pointName = pointName;
    }

    public void setTest(boolean test) {
      isTest = test;
    }
  }

  /**
   * The same fields as Point2 plus isTestPassed, so one point carries both the tested flag and the
   * passed flag.
   */
  public static class Point3 {

    private int count;
    private String pointId;
    private String pointName;
    private boolean isTest;
    private boolean isTestPassed;

    public int getCount() {
      return count;
    }

    public String getPointId() {
      return pointId;
    }

    public String getPointName() {
      return pointName;
    }

    public boolean isTest() {
      return isTest;
    }

    public boolean isTestPassed() {
      return isTestPassed;
    }

    public void setCount(int count) {
      this.count = count;
    }

    public void setPointId(String pointId) {
      this.pointId = pointId;
    }

    public void setPointName(String pointName) {
      this.pointName = pointName;
    }

    public void setTest(boolean test) {
      isTest = test;
    }

    public void setTestPassed(boolean testPassed) {
      isTestPassed = testPassed;
    }
  }

  /**
   * Drops isTestPassed but adds createTime and a user id and name. createTime is a plain String,
   * and no format is enforced on it here.
   */
  public static class Point4 {

    private int count;
    private String createTime;
    private boolean isTest;
    private String pointId;
    private String pointName;
    private long userId;
    private String userName;

    public int getCount() {
      return count;
    }

    public String getCreateTime() {
      return createTime;
    }

    public String getPointId() {
      return pointId;
    }

    public String getPointName() {
      return pointName;
    }

    public long getUserId() {
      return userId;
    }

    public String getUserName() {
      return userName;
    }

    public boolean isTest() {
      return isTest;
    }

    public void setCount(int count) {
      this.count = count;
    }

    public void setCreateTime(String createTime) {
      this.createTime = createTime;
    }

    public void setPointId(String pointId) {
      this.pointId = pointId;
    }

    public void setPointName(String pointName) {
      this.pointName = pointName;
    }

    public void setTest(boolean test) {
      isTest = test;
    }

    public void setUserId(long userId) {
      this.userId = userId;
    }

    public void setUserName(String userName) {
      this.userName = userName;
    }
  }

  /**
   * The fullest shape, holding every field of Point3 and Point4 together. It mirrors XTCSPointBean
   * except for areaId and the pinyin fields.
   */
  public static class Point5 {

    /**
     * count, userId and the two flags are primitives, so an unset value reads as zero or false and
     * cannot be told apart from a value set on purpose.
     */
    private int count;
    private String createTime;
    private boolean isTest;
    private boolean isTestPassed;
    private String pointId;
    private String pointName;
    private long userId;
    private String userName;

    public int getCount() {
      return count;
    }

    public String getCreateTime() {
      return createTime;
    }

    public String getPointId() {
      return pointId;
    }

    public String getPointName() {
      return pointName;
    }

    public long getUserId() {
      return userId;
    }

    public String getUserName() {
      return userName;
    }

    public boolean isTest() {
      return isTest;
    }

    public boolean isTestPassed() {
      return isTestPassed;
    }

    public void setCount(int count) {
      this.count = count;
    }

    public void setCreateTime(String createTime) {
      this.createTime = createTime;
    }

    public void setPointId(String pointId) {
      this.pointId = pointId;
    }

    public void setPointName(String pointName) {
      this.pointName = pointName;
    }

    public void setTest(boolean test) {
      isTest = test;
    }

    public void setTestPassed(boolean testPassed) {
      isTestPassed = testPassed;
    }

    public void setUserId(long userId) {
      this.userId = userId;
    }

    public void setUserName(String userName) {
      this.userName = userName;
    }
  }
}
