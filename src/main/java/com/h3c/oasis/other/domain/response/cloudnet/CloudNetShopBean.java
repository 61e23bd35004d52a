/*
 * Holds one shop record: a custom type as an int, ids for the shop and its region, and the shop
 * name.
 */
package com.h3c.oasis.other.domain.response.cloudnet;

public class CloudNetShopBean {
	/**
	 * POJO
	 */
	private int customType;
	/**
	 * Both ids are long primitives and read 0 when absent.
	 */
	private long id;
	private long regionId;
	private String shopName;

	public int getCustomType() {
		return customType;
	}

	public void setCustomType(int customType) {
		this.customType = customType;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getRegionId() {
		return regionId;
	}

	public void setRegionId(long regionId) {
		this.regionId = regionId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

}
