/*
 * Builds PhyIfStatusBean objects from a successful interface-list response and schedules a
 * SwitchPortRequest built with flag true to fetch port data for the stored device id and port
 * type. An empty list ends with a null success result and no request. The request is run through
 * MinModePortManageFragmentModel.runEnabledPortRequest. It is created only when the model reports
 * the enabled port request as not cancelled and its host as non-null at that moment; the outer
 * InterfaceManageBean callback is passed on to it.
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

public final class PortManageListEnabledCallback
		extends BaseListModel.CodeJsonCallback<List<InterfaceManageBean>> {

	public final MinModePortManageFragmentModel fragmentModel;
	public final long deviceId;
	public final String portTypeName;

	public PortManageListEnabledCallback(MinModePortManageFragmentModel fragmentModel,
								  OasisCallback<List<InterfaceManageBean>> callback,
								  int errorWhat, long deviceId, String portTypeName) {
		// A qualified super call is needed because CodeJsonCallback is an inner class of
		// BaseListModel; the fragment model serves as its enclosing instance.
		fragmentModel.super(callback, errorWhat);
		this.fragmentModel = fragmentModel;
		this.deviceId = deviceId;
		this.portTypeName = portTypeName;
	}

	@Override
	public void onResponseSuccess(JSONObject response) throws JSONException {
		// A missing or wrongly typed "data" or "list" makes org.json throw JSONException, which
		// this method does not catch.
		JSONObject data = response.getJSONObject("data");
		JSONArray jsonArray = data.getJSONArray("list");
		if (ArrayUtil.isEmpty(jsonArray)) {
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
			// lowRate is set true only for a returned value of exactly 1.
			bean.setLowRate(JsonUtil.getBooleanFromJSON(object, "lowRate") == 1);
			statusList.add(bean);
		}

		// statusList is final for lambda capture; callback is read through this at the time the
		// lambda executes.
		MinModePortManageFragmentModel.runEnabledPortRequest(fragmentModel,
				() -> {
					// Request port data for the parsed interface list
					if (!MinModePortManageFragmentModel.isEnabledPortRequestCancelled(fragmentModel)
							&& MinModePortManageFragmentModel.getEnabledPortRequestHost(fragmentModel) != null) {
						// The true flag and the enabled-request guards are what set this apart
						// from PortManageListCallback.
						MinModePortManageFragmentModel.SwitchPortRequest request = fragmentModel
								.new SwitchPortRequest(true);
						request.setCallback(callback);
						request.setPhyIfStatusBeanList(statusList);
						request.requestPortData(deviceId,
								portTypeName);
					}
				}
		);
	}
}
