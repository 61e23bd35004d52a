/*
 * Holds a DeviceBean and a ShopInfoBean; having only the implicit no-argument constructor, both
 * fields start null and stay so until their setters are called.
 */
package com.h3c.oasis.other.domain.message.min_mode;

import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class DHCPSnoopingSettingMessage {
	private DeviceBean deviceBean;
	private ShopInfoBean shopInfoBean;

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
