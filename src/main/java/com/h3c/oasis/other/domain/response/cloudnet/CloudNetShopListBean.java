/*
 * Wraps a shop list response: the BaseResponse fields plus data, whose own data list holds the
 * shop beans next to a rowCount.
 */
package com.h3c.oasis.other.domain.response.cloudnet;

import com.h3c.oasis.base.domain.BaseResponse;

import java.util.List;

public class CloudNetShopListBean extends BaseResponse {

	/**
	 * VO
	 */
	public CloudNetShopList data;

	public CloudNetShopList getData() {
		return data;
	}

	public void setData(CloudNetShopList data) {
		this.data = data;
	}

	/**
	 * A non-static inner class, so creating one with new requires an enclosing
	 * CloudNetShopListBean instance.
	 */
	public class CloudNetShopList {
		public List<CloudNetShopBean> data;
		public int rowCount;

		public List<CloudNetShopBean> getData() {
			return data;
		}

		public void setData(List<CloudNetShopBean> data) {
			this.data = data;
		}

		public int getRowCount() {
			return rowCount;
		}

		public void setRowCount(int rowCount) {
			this.rowCount = rowCount;
		}

	}
}
