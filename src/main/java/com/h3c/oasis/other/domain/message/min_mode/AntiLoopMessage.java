/*
 * Holds one ShopInfoBean reference given at construction; with no no-argument constructor, one
 * must always be passed, though it may be null.
 */
package com.h3c.oasis.other.domain.message.min_mode;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class AntiLoopMessage {
	public ShopInfoBean shopInfoBean;

	public ShopInfoBean getShopInfoBean() {
		return shopInfoBean;
	}

	public void setShopInfoBean(ShopInfoBean shopInfoBean) {
		this.shopInfoBean = shopInfoBean;
	}

	public AntiLoopMessage(ShopInfoBean shopInfoBean) {
		this.shopInfoBean = shopInfoBean;
	}
}
