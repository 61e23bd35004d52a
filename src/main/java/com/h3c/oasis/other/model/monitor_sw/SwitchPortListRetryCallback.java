/*
 * Does the same parsing as SwitchPortListCallback for the retry path: it turns the JSON port list
 * into PhyIfStatusBean objects and starts a SwitchPortRequest built with true. It goes through the
 * model's retry-specific task, cancel and owner hooks, so it is governed by the retry state rather
 * than by the first request's.
 */
package com.h3c.oasis.other.model.monitor_sw;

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

public final class SwitchPortListRetryCallback extends BaseListModel.CodeJsonCallback<List<Object>> {

    public final long deviceId;
    public final String deviceIp;
    public final SWMonitorFragmentModel model;

    public SwitchPortListRetryCallback(SWMonitorFragmentModel model, OasisCallback<List<Object>> resultCallback, int accessCode, long deviceId, String deviceIp) {
        // Bound to the model as the enclosing BaseListModel instance, since CodeJsonCallback is an
        // inner class.
        model.super(resultCallback, accessCode);
        this.model = model;
        this.deviceId = deviceId;
        this.deviceIp = deviceIp;
    }

    @Override
    public final void onResponseSuccess(JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
        // An empty list yields onSuccess(null); unlike the non-retry callback, the callback field
        // is left set here.
        if (ArrayUtil.isEmpty(jsonArray)){
            callback.onSuccess(null);
            return;
        }
        int size = jsonArray.length();
        final List<PhyIfStatusBean> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            JSONObject the = jsonArray.getJSONObject(i);
            PhyIfStatusBean portBean = new PhyIfStatusBean();
            portBean.setAbbreviatedName(JsonUtil.getStringFromJSON(the, "AbbreviatedName"));
            portBean.setActual64Bandwidth(JsonUtil.getLongFromJSON(the, "Actual64Bandwidth"));
            portBean.setActualBandwidth(JsonUtil.getIntFromJSON(the, "ActualBandwidth"));
            portBean.setActualSpeed(JsonUtil.getLongFromJSON(the, "ActualSpeed"));
            portBean.setAdminStatus(JsonUtil.getIntFromJSON(the, "AdminStatus"));
            portBean.setConfigSpeed(JsonUtil.getIntFromJSON(the, "ConfigSpeed"));
            portBean.setIfIndex(JsonUtil.getIntFromJSON(the, "IfIndex"));
            portBean.setName(JsonUtil.getStringFromJSON(the, "Name"));
            portBean.setOperStatus(JsonUtil.getIntFromJSON(the, "OperStatus"));
            portBean.setPhysicalIndex(JsonUtil.getIntFromJSON(the, "PhysicalIndex"));
            portBean.setIfTypeExt(JsonUtil.getIntFromJSON(the, "ifTypeExt"));
            // Only a helper result of 1 sets lowRate.
            portBean.setLowRate(JsonUtil.getBooleanFromJSON(the, "lowRate") == 1);
            list.add(portBean);
        }
        SWMonitorFragmentModel.runPortListRetryTask(model, () -> {
            // Returns without notifying the caller when the retry is canceled or no owner remains,
            // so the callback never fires in that case.
            if (SWMonitorFragmentModel.isPortListRetryCanceled(model) || SWMonitorFragmentModel.getPortListRetryOwner(model) == null) {
                return;
            }
            // The true argument is the only difference from the non-retry request; the parsed list
            // and the callback read at run time are handed over before requestPortData starts the
            // port query with the device id and IP.
            SWMonitorFragmentModel.SwitchPortRequest request = model.new SwitchPortRequest(true);
            request.setCallback(callback);
            request.setPhyIfStatusBeanList(list);
            request.requestPortData(deviceId, deviceIp);
        });
    }
}
