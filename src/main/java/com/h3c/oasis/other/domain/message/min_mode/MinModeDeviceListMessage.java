/*
 * Carries a ShopInfoBean, a model string, the apSNList and an int mode; the constructors set only
 * the shop, so model and list start null and mode 0 until their setters run.
 */
package com.h3c.oasis.other.domain.message.min_mode;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public class MinModeDeviceListMessage {
	public ShopInfoBean shopInfoBean;
	private String model;
	/**
	 * Stored and returned as the same reference, so edits by any holder are shared.
	 */
	private List<String>apSNList;
	private int mode;

	public List<String> getApSNList() {
		return apSNList;
	}

	public int getMode() {
		return mode;
	}

	public String getModel() {
		return model;
	}

	public ShopInfoBean getShopInfoBean() {
		return shopInfoBean;
	}

	public void setApSNList(List<String> apSNList) {
		this.apSNList = apSNList;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setShopInfoBean(ShopInfoBean shopInfoBean) {
		this.shopInfoBean = shopInfoBean;
	}

	public MinModeDeviceListMessage(ShopInfoBean shopInfoBean) {
		this.shopInfoBean = shopInfoBean;
	}

	public MinModeDeviceListMessage() {
	}
}
