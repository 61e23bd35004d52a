/*
 * Converts a successful interface-list response into a list of PhyIfStatusBean objects, then
 * schedules a SwitchPortRequest built with flag false that carries that list and requests port
 * data for the stored device id and port type. The outer callback is typed for InterfaceManageBean
 * lists and is handed to that request rather than completed here, except on an empty list, where
 * it receives null. The work runs through MinModePortManageFragmentModel.runPortRequest, guarded
 * by the model's cancelled flag and host check at run time.
 */
package com.h3c.oasis.other.model.min_mode.impl;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PortManageListCallback
		extends BaseListModel.CodeJsonCallback<List<InterfaceManageBean>> {

	public final MinModePortManageFragmentModel fragmentModel;
	public final long deviceId;
	public final String portTypeName;

	public PortManageListCallback(MinModePortManageFragmentModel fragmentModel,
						   OasisCallback<List<InterfaceManageBean>> callback,
						   int errorWhat, long deviceId, String portTypeName) {
		// The fragment model acts as the enclosing instance required by the inner class
		// CodeJsonCallback.
		fragmentModel.super(callback, errorWhat);
		this.fragmentModel = fragmentModel;
		this.deviceId = deviceId;
		this.portTypeName = portTypeName;
	}

	@Override
	public void onResponseSuccess(JSONObject response) throws JSONException {
		// org.json throws JSONException here when "data" or "list" is absent or not of the
		// expected type, and it propagates out of this method.
		JSONObject data = response.getJSONObject("data");
		JSONArray jsonArray = data.getJSONArray("list");
		if (ArrayUtil.isEmpty(jsonArray)) {
			// An empty list returns early, so no SwitchPortRequest is created.
			callback.onSuccess(null);
			return;
		}
		int count = jsonArray.length();
		final List<PhyIfStatusBean> statusList = new ArrayList<>();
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
			// A getBooleanFromJSON result of 1 gives true; any other result gives false.
			bean.setLowRate(JsonUtil.getBooleanFromJSON(object, "lowRate") == 1);
			statusList.add(bean);
		}

		// The lambda captures this and statusList; callback is read from the field when the lambda
		// runs.
		MinModePortManageFragmentModel.runPortRequest(fragmentModel,
				() -> {
					// Request port data for the parsed interface list
					if (!MinModePortManageFragmentModel.isPortRequestCancelled(fragmentModel)
							&& MinModePortManageFragmentModel.getPortRequestHost(fragmentModel) != null) {
						MinModePortManageFragmentModel.SwitchPortRequest request = fragmentModel
								.new SwitchPortRequest(false);
						request.setCallback(callback);
						// Unlike the device-monitor callbacks, the list goes in through
						// setPhyIfStatusBeanList with its PhyIfStatusBean element type kept.
						request.setPhyIfStatusBeanList(statusList);
						request.requestPortData(deviceId,
								portTypeName);
					}
				}
		);
	}
}
