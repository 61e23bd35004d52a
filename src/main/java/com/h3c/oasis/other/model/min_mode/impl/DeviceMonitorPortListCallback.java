/*
 * Turns a successful interface-list response into PhyIfStatusBean objects and passes them to a
 * SwitchPortRequest built with flag false, which then requests port data for the device and port
 * type given at construction. An empty list ends early with a null success result. The follow-up
 * request is scheduled through MinModeDeviceMonitorFragmentModel.runPortRequest. It is only issued
 * if the model reports that request as not cancelled and has a non-null host when the task runs.
 */
package com.h3c.oasis.other.model.min_mode.impl;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceMonitorPortListCallback
		extends BaseListModel.CodeJsonCallback<List<Object>> {

	public final MinModeDeviceMonitorFragmentModel fragmentModel;
	public final long deviceId;
	public final String portTypeName;

	public DeviceMonitorPortListCallback(
			MinModeDeviceMonitorFragmentModel fragmentModel,
			OasisCallback<List<Object>> callback, int errorWhat, long deviceId,
			String portTypeName) {
		// Qualified superclass constructor call: CodeJsonCallback is an inner class of
		// BaseListModel, so the fragment model is supplied as its enclosing instance.
		fragmentModel.super(callback, errorWhat);
		this.fragmentModel = fragmentModel;
		this.deviceId = deviceId;
		this.portTypeName = portTypeName;
	}

	@Override
	public void onResponseSuccess(JSONObject response) throws JSONException {
		// If "data" or "list" is missing or of the wrong type, org.json throws JSONException here
		// and it propagates out of this method before any bean is built.
		JSONObject data = response.getJSONObject("data");
		JSONArray jsonArray = data.getJSONArray("list");
		if (ArrayUtil.isEmpty(jsonArray)) {
			callback.onSuccess(null);
			// The callback field is cleared after the null result is delivered, so any later code
			// in this object that reads callback sees null.
			callback = null;
			return;
		}
		int count = jsonArray.length();
		final List<PhyIfStatusBean> list = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			JSONObject object = jsonArray.getJSONObject(i);
			PhyIfStatusBean bean = new PhyIfStatusBean();
			bean.setAbbreviatedName(
					JsonUtil.getStringFromJSON(object, "AbbreviatedName"));
			bean.setActual64Bandwidth(
					JsonUtil.getLongFromJSON(object, "Actual64Bandwidth"));
			bean.setActualBandwidth(
					JsonUtil.getIntFromJSON(object, "ActualBandwidth"));
			bean.setActualSpeed(
					JsonUtil.getLongFromJSON(object, "ActualSpeed"));
			bean.setAdminStatus(
					JsonUtil.getIntFromJSON(object, "AdminStatus"));
			bean.setConfigSpeed(
					JsonUtil.getIntFromJSON(object, "ConfigSpeed"));
			bean.setIfIndex(JsonUtil.getIntFromJSON(object, "IfIndex"));
			bean.setName(JsonUtil.getStringFromJSON(object, "Name"));
			bean.setOperStatus(JsonUtil.getIntFromJSON(object, "OperStatus"));
			bean.setPhysicalIndex(
					JsonUtil.getIntFromJSON(object, "PhysicalIndex"));
			bean.setIfTypeExt(JsonUtil.getIntFromJSON(object, "ifTypeExt"));
			// lowRate becomes true only when getBooleanFromJSON returns exactly 1; any other
			// returned value gives false.
			bean.setLowRate(JsonUtil.getBooleanFromJSON(object, "lowRate") == 1);
			list.add(bean);
		}
		// The lambda captures this and reads the callback field when it runs, not when it is
		// created.
		MinModeDeviceMonitorFragmentModel.runPortRequest(fragmentModel,
				() -> {
					// Request port data for the parsed interface list
					if (!MinModeDeviceMonitorFragmentModel.isPortRequestCancelled(fragmentModel)
							&& MinModeDeviceMonitorFragmentModel.getPortRequestHost(fragmentModel) != null) {
						// The false flag and runPortRequest are what separate this path from the
						// Enabled variant, which passes true and uses runEnabledPortRequest.
						MinModeDeviceMonitorFragmentModel.SwitchPortRequest request = fragmentModel
								.new SwitchPortRequest(false);
						request.setCallback(callback);
						request.setPortStatusList(list);
						request.requestPortData(deviceId,
								portTypeName);
					}
				}
		);
	}
}
