/*
 * Pairs a ShopInfoBean with a java.io.File; the constructor requires both, and the File is only a
 * path reference, so holding it does not open it or check that it exists.
 */
package com.h3c.oasis.other.domain.message.min_mode;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.io.File;

public class MinModeAcceptanceReportPdfMessage {
	private ShopInfoBean shopInfoBean;
	private File file;

	public MinModeAcceptanceReportPdfMessage(ShopInfoBean shopInfoBean, File file) {
		this.shopInfoBean = shopInfoBean;
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	public ShopInfoBean getShopInfoBean() {
		return shopInfoBean;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setShopInfoBean(ShopInfoBean shopInfoBean) {
		this.shopInfoBean = shopInfoBean;
	}
}
