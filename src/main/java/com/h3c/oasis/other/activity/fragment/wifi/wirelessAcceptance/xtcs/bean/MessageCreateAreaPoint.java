/*
 * Carries a project together with its list of areas as one object. Both are set through the
 * constructor and can be read or replaced through plain accessors.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean;

import java.util.List;

public class MessageCreateAreaPoint {

  private XTCSProjectBean projectBean;
  /**
   * The list is stored by reference, so any change a holder makes to it is seen by every other
   * holder.
   */
  private List<XTCSAreaBean> areaBeanList;

  public MessageCreateAreaPoint(XTCSProjectBean projectBean,
      List<XTCSAreaBean> areaBeanList) {
    this.projectBean = projectBean;
    this.areaBeanList = areaBeanList;
  }

  public List<XTCSAreaBean> getAreaBeanList() {
    return areaBeanList;
  }

  public XTCSProjectBean getProjectBean() {
    return projectBean;
  }

  public void setAreaBeanList(List<XTCSAreaBean> areaBeanList) {
    this.areaBeanList = areaBeanList;
  }

  public void setProjectBean(
      XTCSProjectBean projectBean) {
    this.projectBean = projectBean;
  }
}
