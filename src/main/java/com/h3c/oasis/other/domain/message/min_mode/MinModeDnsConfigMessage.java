/*
 * Wraps a single DeviceInfoBean supplied to the constructor and replaceable later through
 * setDeviceInfoBean; no null check is made.
 */
package com.h3c.oasis.other.domain.message.min_mode;

import com.h3c.oasis.other.domain.device.DeviceInfoBean;

public class MinModeDnsConfigMessage {
	private DeviceInfoBean deviceInfoBean;


	public DeviceInfoBean getDeviceInfoBean() {
		return deviceInfoBean;
	}


	public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
		this.deviceInfoBean = deviceInfoBean;
	}

	public MinModeDnsConfigMessage(DeviceInfoBean deviceInfoBean) {
		this.deviceInfoBean = deviceInfoBean;
	}
}
