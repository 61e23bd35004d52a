/*
 * Parses the switch's physical port list from a JSON reply into PhyIfStatusBean objects, then
 * hands them to a SwitchPortRequest that fetches the per-port data and reports to the caller's
 * callback. The follow-up request runs through the model's port-list task hook and is skipped when
 * the model reports the work canceled or no owner is left.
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

/**
 * 获取物理端口
 */
public final class SwitchPortListCallback extends BaseListModel.CodeJsonCallback<List<Object>> {

    public final long deviceId;
    public final String deviceIp;
    public final SWMonitorFragmentModel model;

    public SwitchPortListCallback(SWMonitorFragmentModel model, OasisCallback<List<Object>> resultCallback, int accessCode, long deviceId, String deviceIp) {
        // CodeJsonCallback is an inner class of BaseListModel, so its constructor must be bound to
        // an enclosing instance; the model passed in serves as that instance and is also kept in
        // the field.
        model.super(resultCallback, accessCode);
        this.model = model;
        this.deviceId = deviceId;
        this.deviceIp = deviceIp;
    }

    @Override
    public final void onResponseSuccess(JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
        // An empty list ends the chain at once: the caller gets null rather than an empty list,
        // and the callback field is cleared so this instance no longer holds it.
        if (ArrayUtil.isEmpty(jsonArray)){
            callback.onSuccess(null);
            callback = null;
            return;
        }
        int size = jsonArray.length();
        final List<PhyIfStatusBean> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            //解析数据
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
            // lowRate becomes true only when the helper yields 1; any other value gives false.
            portBean.setLowRate(JsonUtil.getBooleanFromJSON(the, "lowRate") == 1);
            list.add(portBean);
        }
        // callback is a field, so the lambda reads it when the task runs, not when it is queued;
        // the request is built with false where the retry callback passes true.
        SWMonitorFragmentModel.runPortListTask(model, () -> {
            if (SWMonitorFragmentModel.isPortListCanceled(model) || SWMonitorFragmentModel.getPortListOwner(model) == null) {
                return;
            }
            SWMonitorFragmentModel.SwitchPortRequest request = model.new SwitchPortRequest(false);
            request.setCallback(callback);
            request.setPhyIfStatusBeanList(list);
            request.requestPortData(deviceId, deviceIp);
        });
    }
}
