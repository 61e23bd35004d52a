/*
 * Carries a ShopInfoBean and a DeviceBean, both required as constructor arguments because no
 * no-argument constructor exists; the setters can replace either afterwards.
 */
package com.h3c.oasis.other.domain.message.min_mode;

import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class FarTransMessage {
	private ShopInfoBean shopInfoBean;
	private DeviceBean deviceBean;

	/**
	 * Stores both references as passed; null is accepted for either.
	 */
	public FarTransMessage(ShopInfoBean shopInfoBean,DeviceBean deviceBean) {
		this.shopInfoBean = shopInfoBean;
		this.deviceBean = deviceBean;
	}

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
}
