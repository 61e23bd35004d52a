/*
 * Pairs a ShopInfoBean, held as shopBean, with an int networkType; only the default constructor
 * exists, so they start as null and 0.
 */
package com.h3c.oasis.other.domain.message.min_mode;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class MinModeNetMessage {
	private ShopInfoBean shopBean;
	private int networkType;

	public int getNetworkType() {
		return networkType;
	}

	public ShopInfoBean getShopBean() {
		return shopBean;
	}

	public void setNetworkType(int networkType) {
		this.networkType = networkType;
	}

	public void setShopBean(ShopInfoBean shopBean) {
		this.shopBean = shopBean;
	}
}
