/*
 * Plain value object pairing a device name and serial with a shop id and name and an integer list,
 * wans; its accessors read and write fields without checks.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.List;

public class RequestWanMode {

	private String devName;
	private String devSN;
	private long shopId;
	private String shopName;
	/**
	 * Null until setWans runs; the list is kept by reference, not copied.
	 */
	private List<Integer> wans;

	public String getDevName() {
		return devName;
	}

	public String getDevSN() {
		return devSN;
	}

	public long getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}


	public List<Integer> getWans() {
		return wans;
	}

	public void setDevName(String devName) {
		this.devName = devName;
	}

	public void setDevSN(String devSN) {
		this.devSN = devSN;
	}


	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setWans(List<Integer> wans) {
		this.wans = wans;
	}

}
