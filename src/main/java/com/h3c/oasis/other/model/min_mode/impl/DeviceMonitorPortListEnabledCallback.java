/*
 * Parses a successful interface-list response into PhyIfStatusBean objects, then schedules a
 * SwitchPortRequest built with flag true to fetch port data for the stored device id and port
 * type. When the list is empty, the callback receives null and no follow-up request is made.
 * Scheduling goes through MinModeDeviceMonitorFragmentModel.runEnabledPortRequest. The request is
 * created only if, at run time, the model says the enabled port request is not cancelled and its
 * host is non-null.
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

public final class DeviceMonitorPortListEnabledCallback
		extends BaseListModel.CodeJsonCallback<List<Object>> {

	public final MinModeDeviceMonitorFragmentModel fragmentModel;
	public final long deviceId;
	public final String portTypeName;

	public DeviceMonitorPortListEnabledCallback(
			MinModeDeviceMonitorFragmentModel fragmentModel,
			OasisCallback<List<Object>> callback, int errorWhat, long deviceId,
			String portTypeName) {
		// Because CodeJsonCallback is an inner class of BaseListModel, the fragment model is
		// passed as the enclosing instance in this qualified super call.
		fragmentModel.super(callback, errorWhat);
		this.fragmentModel = fragmentModel;
		this.deviceId = deviceId;
		this.portTypeName = portTypeName;
	}

	@Override
	public void onResponseSuccess(JSONObject response) throws JSONException {
		// A missing or mistyped "data" object or "list" array makes org.json throw JSONException,
		// which leaves this method unhandled here.
		JSONObject data = response.getJSONObject("data");
		JSONArray jsonArray = data.getJSONArray("list");
		if (ArrayUtil.isEmpty(jsonArray)) {
			// Unlike DeviceMonitorPortListCallback, the callback field is left set after this null
			// result.
			callback.onSuccess(null);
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
			// A returned value of 1 maps to true and every other value to false.
			bean.setLowRate(JsonUtil.getBooleanFromJSON(object, "lowRate") == 1);
			list.add(bean);
		}

		// The parsed list is final so the lambda can capture it; the lambda reads the callback
		// field through this when it executes.
		MinModeDeviceMonitorFragmentModel.runEnabledPortRequest(fragmentModel,
				() -> {
					// Request port data for the parsed interface list
					if (!MinModeDeviceMonitorFragmentModel.isEnabledPortRequestCancelled(fragmentModel)
							&& MinModeDeviceMonitorFragmentModel.getEnabledPortRequestHost(fragmentModel) != null) {
						// The true flag is the only change from the non-enabled path's request
						// construction.
						MinModeDeviceMonitorFragmentModel.SwitchPortRequest request = fragmentModel
								.new SwitchPortRequest(true);
						request.setCallback(callback);
						request.setPortStatusList(list);
						request.requestPortData(deviceId,
								portTypeName);
					}
				}
		);
	}
}
