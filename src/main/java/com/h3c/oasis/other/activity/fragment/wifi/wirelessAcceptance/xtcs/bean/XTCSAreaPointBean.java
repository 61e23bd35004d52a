/*
 * Pairs one area with its points, and sorts these pairs purely by the area's own ordering.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean;

import java.io.Serializable;
import java.util.List;

public class XTCSAreaPointBean implements Comparable<XTCSAreaPointBean>,Serializable {

  private XTCSAreaBean areaBean;
  /**
   * The list is held by reference, so it is shared with whoever set it.
   */
  private List<XTCSPointBean> pointBeanList;

  public XTCSAreaBean getAreaBean() {
    return areaBean;
  }

  public List<XTCSPointBean> getPointBeanList() {
    return pointBeanList;
  }

  public void setAreaBean(XTCSAreaBean areaBean) {
    this.areaBean = areaBean;
  }

  public void setPointBeanList(List<XTCSPointBean> pointBeanList) {
    this.pointBeanList = pointBeanList;
  }

  @Override
  public int compareTo(XTCSAreaPointBean xtcsAreaPointBean) {
    // Both pairs need a non-null areaBean, or this call throws a NullPointerException.
    return this.getAreaBean().compareTo(xtcsAreaPointBean.getAreaBean());
  }
}
