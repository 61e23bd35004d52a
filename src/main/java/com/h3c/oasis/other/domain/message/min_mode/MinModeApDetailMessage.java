/*
 * Holds an ApInfoBean and a ShopInfoBean; only the implicit no-argument constructor exists, so
 * both start null and are filled through setters, in any order.
 */
package com.h3c.oasis.other.domain.message.min_mode;

import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class MinModeApDetailMessage {
	private ApInfoBean apInfoBean;
	private ShopInfoBean shopInfoBean;

	public ApInfoBean getApInfoBean() {
		return apInfoBean;
	}

	public ShopInfoBean getShopInfoBean() {
		return shopInfoBean;
	}

	public void setApInfoBean(ApInfoBean apInfoBean) {
		this.apInfoBean = apInfoBean;
	}

	public void setShopInfoBean(ShopInfoBean shopInfoBean) {
		this.shopInfoBean = shopInfoBean;
	}
}
