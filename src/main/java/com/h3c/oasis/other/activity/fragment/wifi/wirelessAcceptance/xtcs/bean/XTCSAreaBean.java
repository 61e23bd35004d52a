/*
 * Holds an area's id, name and point count, and sorts areas by a pinyin form of the name.
 * compareTo needs the upper-case copy that setPinYinName fills, so call that setter before
 * sorting.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class XTCSAreaBean implements Comparable<XTCSAreaBean>, Serializable {

  private String areaId;
  private String areaName;
  private int pointCount;
  /**
   * Writing this public field directly skips filling the upper-case copy.
   */
  public String pinYinName;//中文转拼音
  public String pinYinNameUpper;//拼音大写

  public String getAreaId() {
    return areaId;
  }

  public String getAreaName() {
    return areaName;
  }

  public String getPinYinName() {
    return pinYinName;
  }

  public String getPinYinNameUpper() {
    return pinYinNameUpper;
  }

  public int getPointCount() {
    return pointCount;
  }

  public void setAreaId(String areaId) {
    this.areaId = areaId;
  }

  public void setAreaName(String areaName) {
    this.areaName = areaName;
  }

  public void setPinYinName(String pinYinName) {
    this.pinYinName = pinYinName;
    if (pinYinName != null) {
      this.pinYinNameUpper = pinYinName.toUpperCase();
    }
  }

  public void setPointCount(int pointCount) {
    this.pointCount = pointCount;
  }

  @Override
  public int compareTo(XTCSAreaBean another) {
    // An empty or null name returns 1 against a non-empty one, which sends such areas toward the
    // end; two such names are equal.
    if (TextUtils.isEmpty(getPinYinName())) {
      return TextUtils.isEmpty(another.getPinYinName()) ? 0 : 1;
    }
    if (TextUtils.isEmpty(another.getPinYinName())) {
      return -1;
    }
    // When the names are equal ignoring case, the negated case-sensitive order puts "ab" before
    // "AB".
    if (getPinYinNameUpper().equals(another.getPinYinNameUpper())) {
      return -getPinYinName().compareTo(another.getPinYinName());
    }
    // Names that end in digits and share the same text before the digits compare by number. For
    // example, "AREA3" against "AREA12" splits into 3 and 12 and gives 3 - 12 = -9, so AREA3 comes
    // first.
    if (getPinYinNameUpper().matches("^.*?\\d$") && another.getPinYinNameUpper()
        .matches("^.*?\\d$")) {
      String preNum = getPinYinNameUpper().replaceAll(".*[^\\d](?=(\\d+))", "");
      String nextNum = another.getPinYinNameUpper().replaceAll(".*[^\\d](?=(\\d+))", "");
      String preStr = getPinYinNameUpper().substring(0, getPinYinNameUpper().lastIndexOf(preNum));
      String nextStr = another.getPinYinNameUpper()
          .substring(0, another.getPinYinNameUpper().lastIndexOf(nextNum));
      if ((!TextUtils.isEmpty(preStr) && !TextUtils.isEmpty(nextStr) && preStr.equals(nextStr))
          || (TextUtils.isEmpty(preStr) && TextUtils.isEmpty(nextStr))) {
        // A digit run too long for an int makes parseInt throw, and the catch then falls through
        // to the plain text order.
        try {
          int i = Integer.parseInt(preNum);
          int j = Integer.parseInt(nextNum);
          return i - j;
        } catch (Exception ignored) {
        }
      }
    }
    return getPinYinNameUpper().compareTo(another.getPinYinNameUpper());
  }
}
