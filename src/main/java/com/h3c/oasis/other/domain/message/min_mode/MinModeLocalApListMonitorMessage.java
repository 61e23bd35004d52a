/*
 * Bundles a type string, a DeviceBean, a LocalTopoBean and an org.json JSONObject result; with
 * only the implicit constructor, all four start null and are filled through setters.
 */
package com.h3c.oasis.other.domain.message.min_mode;

import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.response.shop_manage.LocalTopoBean;

import org.json.JSONObject;

public class MinModeLocalApListMonitorMessage {
	private String type;
	private DeviceBean deviceBean;
	private LocalTopoBean topoBean;
	/**
	 * Holds the JSONObject reference itself, so changes to it after setResult are visible to
	 * readers.
	 */
	private JSONObject result;

	public DeviceBean getDeviceBean() {
		return deviceBean;
	}

	public JSONObject getResult() {
		return result;
	}

	public LocalTopoBean getTopoBean() {
		return topoBean;
	}

	public String getType() {
		return type;
	}

	public void setDeviceBean(DeviceBean deviceBean) {
		this.deviceBean = deviceBean;
	}

	public void setResult(JSONObject result) {
		this.result = result;
	}

	public void setTopoBean(LocalTopoBean topoBean) {
		this.topoBean = topoBean;
	}

	public void setType(String type) {
		this.type = type;
	}
}
