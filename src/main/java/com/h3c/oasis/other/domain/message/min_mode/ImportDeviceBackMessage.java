/*
 * Holds a from string, a shop id and an imported-device flag; the one-argument constructor sets
 * only from, leaving shopId at 0 and the flag false until their setters run.
 */
package com.h3c.oasis.other.domain.message.min_mode;

public class ImportDeviceBackMessage {
	private String from;
	private long shopId;
	private boolean isImportedDevice;

	public ImportDeviceBackMessage() {
	}

	public String getFrom() {
		return from;
	}

	public long getShopId() {
		return shopId;
	}

	public boolean isImportedDevice() {
		return isImportedDevice;
	}

	public void setFrom(String from) {
		this.from = from;
	}


	public void setImportedDevice(boolean importedDevice) {
		isImportedDevice = importedDevice;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}


	public ImportDeviceBackMessage(String from) {
		this.from = from;
	}

}
