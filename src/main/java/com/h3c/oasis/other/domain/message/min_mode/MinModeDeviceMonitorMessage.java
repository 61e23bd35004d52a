/*
 * Bundles a string sn, a health flag, a ShopInfoBean and a DeviceBean; the two-argument
 * constructor sets only the beans, leaving sn null and the flag false.
 */
package com.h3c.oasis.other.domain.message.min_mode;

import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class MinModeDeviceMonitorMessage {
	private String sn;
	private boolean isHealth;
	private ShopInfoBean shopInfoBean;
	private DeviceBean deviceBean;

	/**
	 * Leaves every field at its default: null references and false.
	 */
	public MinModeDeviceMonitorMessage() {
	}

	public DeviceBean getDeviceBean() {
		return deviceBean;
	}

	public ShopInfoBean getShopInfoBean() {
		return shopInfoBean;
	}

	public String getSn() {
		return sn;
	}

	public boolean isHealth() {
		return isHealth;
	}

	public void setDeviceBean(DeviceBean deviceBean) {
		this.deviceBean = deviceBean;
	}



	public void setHealth(boolean health) {
		isHealth = health;
	}

	public void setShopInfoBean(ShopInfoBean shopInfoBean) {
		this.shopInfoBean = shopInfoBean;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	/**
	 * sn and the health flag keep their defaults here; set them afterwards.
	 */
	public MinModeDeviceMonitorMessage(ShopInfoBean shopInfoBean,DeviceBean deviceBean) {
		this.shopInfoBean = shopInfoBean;
		this.deviceBean = deviceBean;
	}
}
