/*
 * Wraps a single ShopInfoBean that is given at construction and can be swapped later through its
 * setter.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class MessageXTCSProject {

  private ShopInfoBean shopInfoBean;

  /**
   * A null argument is stored as is.
   */
  public MessageXTCSProject(ShopInfoBean shopInfoBean) {
    this.shopInfoBean = shopInfoBean;
  }

  public ShopInfoBean getShopInfoBean() {
    return shopInfoBean;
  }

  public void setShopInfoBean(ShopInfoBean shopInfoBean) {
    this.shopInfoBean = shopInfoBean;
  }
}
