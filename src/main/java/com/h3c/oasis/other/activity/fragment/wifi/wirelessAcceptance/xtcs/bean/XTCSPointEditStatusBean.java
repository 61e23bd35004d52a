/*
 * Pairs a point with an int status. The one-argument constructor leaves the status at zero, while
 * the two-argument constructor sets both fields.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean;

public class XTCSPointEditStatusBean {

  private XTCSPointBean pointBean;
  /**
   * No status values are defined here, and any int is accepted.
   */
  private int pointStatus;

  public XTCSPointEditStatusBean(XTCSPointBean pointBean) {
    this.pointBean = pointBean;
  }

  public XTCSPointBean getPointBean() {
    return pointBean;
  }

  public int getPointStatus() {
    return pointStatus;
  }

  public void setPointBean(XTCSPointBean pointBean) {
    this.pointBean = pointBean;
  }

  public void setPointStatus(int pointStatus) {
    this.pointStatus = pointStatus;
  }

  public XTCSPointEditStatusBean(int pointStatus,
      XTCSPointBean pointBean) {
    this.pointStatus = pointStatus;
    this.pointBean = pointBean;
  }
}
