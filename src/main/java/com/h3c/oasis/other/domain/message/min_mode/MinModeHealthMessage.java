/*
 * Holds a ShopBean, not a ShopInfoBean, despite the field and accessor names; the field is public
 * and set by the constructor.
 */
package com.h3c.oasis.other.domain.message.min_mode;

import com.h3c.oasis.other.domain.shop.ShopBean;

public class MinModeHealthMessage {
	public ShopBean shopInfoBean;

	public ShopBean getShopInfoBean() {
		return shopInfoBean;
	}

	public void setShopInfoBean(ShopBean shopInfoBean) {
		this.shopInfoBean = shopInfoBean;
	}

	public MinModeHealthMessage(ShopBean shopInfoBean) {
		this.shopInfoBean = shopInfoBean;
	}
}
