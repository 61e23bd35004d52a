/*
 * Carries a ShopInfoBean supplied to its only constructor; the field is public, so callers can
 * bypass the getter and setter.
 */
package com.h3c.oasis.other.domain.message.min_mode;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class AutomaticLogonMessage {
	public ShopInfoBean shopInfoBean;

	public ShopInfoBean getShopInfoBean() {
		return shopInfoBean;
	}

	public void setShopInfoBean(ShopInfoBean shopInfoBean) {
		this.shopInfoBean = shopInfoBean;
	}

	public AutomaticLogonMessage(ShopInfoBean shopInfoBean) {
		this.shopInfoBean = shopInfoBean;
	}
}
