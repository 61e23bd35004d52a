/*
 * Holds four point tallies (total, tested, passed and not passed) as Strings rather than numbers,
 * so any arithmetic on them needs parsing first. cleanData resets all four to null so the object
 * can be reused.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean;

public class XTCSPointCountBean {

  private String passPointCount;
  private String testedPointCount;
  private String totalCount;
  private String unpassPointCount;

  /**
   * 清空数据
   */
  public void cleanData() {
    // After this, every getter returns null rather than "0", so code that shows these values must
    // handle null.
    totalCount = null;
    testedPointCount = null;
    passPointCount = null;
    unpassPointCount = null;
  }

  public String getPassPointCount() {
    return passPointCount;
  }

  public String getTestedPointCount() {
    return testedPointCount;
  }

  public String getTotalCount() {
    return totalCount;
  }

  public String getUnpassPointCount() {
    return unpassPointCount;
  }

  public void setPassPointCount(String passPointCount) {
    this.passPointCount = passPointCount;
  }

  public void setTestedPointCount(String testedPointCount) {
    this.testedPointCount = testedPointCount;
  }

  public void setTotalCount(String totalCount) {
    this.totalCount = totalCount;
  }

  public void setUnpassPointCount(String unpassPointCount) {
    this.unpassPointCount = unpassPointCount;
  }
}
