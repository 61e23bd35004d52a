/*
 * Pairs a ShopInfoBean with a DeviceBean; either constructor may be used, and with the empty one
 * both stay null until their setters run.
 */
package com.h3c.oasis.other.domain.message.min_mode;

import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class CableCheckMessage {
	private ShopInfoBean shopInfoBean;
	private DeviceBean deviceBean;

	public DeviceBean getDeviceBean() {
		return deviceBean;
	}

	public ShopInfoBean getShopInfoBean() {
		return shopInfoBean;
	}

	public void setDeviceBean(DeviceBean deviceBean) {
		this.deviceBean = deviceBean;
	}

	public void setShopInfoBean(ShopInfoBean shopInfoBean) {
		this.shopInfoBean = shopInfoBean;
	}

	public CableCheckMessage() {
	}

	/**
	 * Both arguments are stored as given; neither is checked for null.
	 */
	public CableCheckMessage(ShopInfoBean shopInfoBean,DeviceBean deviceBean) {
		this.shopInfoBean = shopInfoBean;
		this.deviceBean = deviceBean;

	}
}
