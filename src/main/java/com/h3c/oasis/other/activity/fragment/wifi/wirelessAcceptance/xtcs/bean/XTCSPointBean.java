/*
 * Describes one test point: its id, name, area, creator, creation time, a count, and the tested
 * and passed flags. Points sort by a pinyin form of the name, with numeric suffixes compared as
 * numbers, once setPinYinName has filled both name copies.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class XTCSPointBean implements Serializable, Comparable<XTCSPointBean> {

  private int count;
  private String createTime;
  private String pointId;
  private String pointName;
  private long userId;
  private String areaId;
  private String userName;
  private boolean isTest;
  private boolean isTestPassed;
  /**
   * These are public fields, and only setPinYinName refreshes pinYinNameUpper; a null argument
   * leaves the old upper-case value in place.
   */
  public String pinYinName;//中文转拼音
  public String pinYinNameUpper;//拼音大写

  public String getAreaId() {
    return areaId;
  }

  public int getCount() {
    return count;
  }

  public String getCreateTime() {
    return createTime;
  }

  public String getPinYinName() {
    return pinYinName;
  }

  public String getPinYinNameUpper() {
    return pinYinNameUpper;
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

  public void setAreaId(String areaId) {
    this.areaId = areaId;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public void setPinYinName(String pinYinName) {
    this.pinYinName = pinYinName;
    if (pinYinName != null) {
      this.pinYinNameUpper = pinYinName.toUpperCase();
    }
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

  @Override
  public int compareTo(XTCSPointBean another) {
    // An empty or null name sorts after any non-empty one, and two such names are equal.
    if (TextUtils.isEmpty(getPinYinName())) {
      return TextUtils.isEmpty(another.getPinYinName()) ? 0 : 1;
    }
    if (TextUtils.isEmpty(another.getPinYinName())) {
      return -1;
    }
    // The upper-case copies match, so letter case decides the order. For example, "p" against "P"
    // negates a positive comparison and puts "p" first.
    if (getPinYinNameUpper().equals(another.getPinYinNameUpper())) {
      return -getPinYinName().compareTo(another.getPinYinName());
    }
    boolean preEndsWithNum = getPinYinNameUpper().matches("^.*?\\d$");
    boolean nextEndsWithNum = another.getPinYinNameUpper().matches("^.*?\\d$");
    if (preEndsWithNum || nextEndsWithNum) {
      // The replacement strips everything before the final digit run, so "POINT07" yields "07". An
      // all-digit name such as "15" stays whole because no non-digit comes before it.
      // A name without a trailing digit has an empty digit run.
      String preNum = preEndsWithNum
          ? getPinYinNameUpper().replaceAll(".*[^\\d](?=(\\d+))", "") : "";
      String nextNum = nextEndsWithNum
          ? another.getPinYinNameUpper().replaceAll(".*[^\\d](?=(\\d+))", "") : "";
      // This takes the text before that digit run: "POINT" for "POINT07", or an empty string for
      // "15".
      String preStr = getPinYinNameUpper().substring(0, getPinYinNameUpper().lastIndexOf(preNum));
      String nextStr = another.getPinYinNameUpper()
          .substring(0, another.getPinYinNameUpper().lastIndexOf(nextNum));
      // Numbers are compared only when both prefixes are equal and non-empty, or both are empty.
      if ((!TextUtils.isEmpty(preStr) && !TextUtils.isEmpty(nextStr) && preStr.equals(nextStr))
          || (TextUtils.isEmpty(preStr) && TextUtils.isEmpty(nextStr))) {
        try {
          int i = Integer.parseInt(preNum);
          int j = Integer.parseInt(nextNum);
          // Both values come from digits only, so they are non-negative and the difference cannot
          // overflow. For example, "07" against "10" gives 7 - 10 = -3.
          if (i != j) {
            return i - j;
          }
        } catch (Exception ignored) {
          int numOrder = compareDigits(preNum, nextNum);
          if (numOrder != 0) {
            return numOrder;
          }
        }
      } else {
        return preStr.compareTo(nextStr);
      }
    }
    return getPinYinNameUpper().compareTo(another.getPinYinNameUpper());
  }

  private static int compareDigits(String a, String b) {
    String x = a.replaceFirst("^0+", "");
    String y = b.replaceFirst("^0+", "");
    if (x.length() != y.length()) {
      return x.length() - y.length();
    }
    return x.compareTo(y);
  }
}
