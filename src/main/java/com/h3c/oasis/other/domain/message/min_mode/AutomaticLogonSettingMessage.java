/*
 * Stores the ShopInfoBean reference passed in, not a copy, so changes made to that bean are seen
 * through getShopInfoBean.
 */
package com.h3c.oasis.other.domain.message.min_mode;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class AutomaticLogonSettingMessage {
	public ShopInfoBean shopInfoBean;

	public ShopInfoBean getShopInfoBean() {
		return shopInfoBean;
	}

	public void setShopInfoBean(ShopInfoBean shopInfoBean) {
		this.shopInfoBean = shopInfoBean;
	}

	public AutomaticLogonSettingMessage(ShopInfoBean shopInfoBean) {
		this.shopInfoBean = shopInfoBean;
	}
}
