/*
 * Groups a project, its area list and one area with its points into a single mutable holder. Only
 * the default constructor exists, so every field stays null until its setter is called.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean;

import java.util.List;

public class MessageEditArea {

  private XTCSProjectBean projectBean;
  private List<XTCSAreaBean> areaBeanList;
  /**
   * Holds one area paired with its list of points.
   */
  private XTCSAreaPointBean areaPointBean;

  public List<XTCSAreaBean> getAreaBeanList() {
    return areaBeanList;
  }

  public XTCSAreaPointBean getAreaPointBean() {
    return areaPointBean;
  }

  public XTCSProjectBean getProjectBean() {
    return projectBean;
  }

  public void setAreaBeanList(List<XTCSAreaBean> areaBeanList) {
    this.areaBeanList = areaBeanList;
  }

  public void setAreaPointBean(
      XTCSAreaPointBean areaPointBean) {
    this.areaPointBean = areaPointBean;
  }

  public void setProjectBean(
      XTCSProjectBean projectBean) {
    this.projectBean = projectBean;
  }
}
