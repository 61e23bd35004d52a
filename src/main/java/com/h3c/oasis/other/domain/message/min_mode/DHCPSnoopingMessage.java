/*
 * Holds the ShopInfoBean passed to its only constructor; the public field and its accessors read
 * and write the same reference.
 */
package com.h3c.oasis.other.domain.message.min_mode;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class DHCPSnoopingMessage {
	public ShopInfoBean shopInfoBean;

	public ShopInfoBean getShopInfoBean() {
		return shopInfoBean;
	}

	public void setShopInfoBean(ShopInfoBean shopInfoBean) {
		this.shopInfoBean = shopInfoBean;
	}

	public DHCPSnoopingMessage(ShopInfoBean shopInfoBean) {
		this.shopInfoBean = shopInfoBean;
	}
}
