/*
 * Carries one ShopInfoBean reference set at construction and replaceable through the setter or the
 * public field directly; no null check is made.
 */
package com.h3c.oasis.other.domain.message.min_mode;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class EquipmentRecoveredMessage {
	public ShopInfoBean shopInfoBean;

	public ShopInfoBean getShopInfoBean() {
		return shopInfoBean;
	}

	public void setShopInfoBean(ShopInfoBean shopInfoBean) {
		this.shopInfoBean = shopInfoBean;
	}

	public EquipmentRecoveredMessage(ShopInfoBean shopInfoBean) {
		this.shopInfoBean = shopInfoBean;
	}
}
