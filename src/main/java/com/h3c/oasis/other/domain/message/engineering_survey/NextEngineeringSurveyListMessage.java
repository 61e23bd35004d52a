/*
 * Holds a single ShopInfoBean reference, passed to the constructor or set later; the no-argument
 * constructor leaves it null until setShopInfoBean is called.
 */
package com.h3c.oasis.other.domain.message.engineering_survey;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class NextEngineeringSurveyListMessage {
	private ShopInfoBean shopInfoBean;

	public ShopInfoBean getShopInfoBean() {
		return shopInfoBean;
	}

	public void setShopInfoBean(ShopInfoBean shopInfoBean) {
		this.shopInfoBean = shopInfoBean;
	}

	public NextEngineeringSurveyListMessage() {
	}

	public NextEngineeringSurveyListMessage(ShopInfoBean shopInfoBean) {
		this.shopInfoBean = shopInfoBean;
	}
}
