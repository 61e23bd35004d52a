/*
 * Pairs a project with shop information in one mutable holder. Only the default constructor
 * exists, so both fields start null until their setters run.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class MessageXTCSProjectDetail {

  private XTCSProjectBean projectBean;
  private ShopInfoBean shopInfoBean;

  public XTCSProjectBean getProjectBean() {
    return projectBean;
  }

  public ShopInfoBean getShopInfoBean() {
    return shopInfoBean;
  }

  public void setProjectBean(
      XTCSProjectBean projectBean) {
    this.projectBean = projectBean;
  }

  public void setShopInfoBean(ShopInfoBean shopInfoBean) {
    this.shopInfoBean = shopInfoBean;
  }
}
