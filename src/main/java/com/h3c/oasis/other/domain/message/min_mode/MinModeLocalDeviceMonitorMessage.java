/*
 * Carries a DeviceBean, a string result and a gateway flag; all start at defaults (null, null,
 * false) because only the implicit constructor exists, and each is set separately.
 */
package com.h3c.oasis.other.domain.message.min_mode;

import com.h3c.oasis.other.domain.device.DeviceBean;

public class MinModeLocalDeviceMonitorMessage {
	private DeviceBean deviceBean;
	private String result;
	private boolean isGateWay;

	public DeviceBean getDeviceBean() {
		return deviceBean;
	}

	public String getResult() {
		return result;
	}

	public boolean isGateWay() {
		return isGateWay;
	}

	public void setDeviceBean(DeviceBean deviceBean) {
		this.deviceBean = deviceBean;
	}

	public void setGateWay(boolean gateWay) {
		isGateWay = gateWay;
	}

	public void setResult(String result) {
		this.result = result;
	}


}
