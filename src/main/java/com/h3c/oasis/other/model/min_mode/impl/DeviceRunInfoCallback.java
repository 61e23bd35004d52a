/*
 * Converts the "data" object of a coded JSON response into a DeviceRunInfoBean holding CPU and
 * memory ratios and up/down speeds with units. Depending on needCount, the bean either goes
 * straight to the OasisCallback or is handed, with the time value, text and callback, to the
 * enclosing model's enqueueApClientTypeCount.
 */
package com.h3c.oasis.other.model.min_mode.impl;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceRunInfoCallback extends BaseListModel.CodeJsonCallback<DeviceRunInfoBean> {
    public final MinModeDeviceMonitorFragmentModel outerModel;
    /**
     * Set once in the constructor and read only in onResponseSuccess, which decides from them how
     * the result is delivered.
     */
    public final boolean needCount;
    public final String text;
    public final long timeValue;

    public DeviceRunInfoCallback(MinModeDeviceMonitorFragmentModel outerModel, OasisCallback callback, int tag, boolean needCount, long timeValue, String text) {
        outerModel.super(callback, tag);
        this.outerModel = outerModel;
        this.needCount = needCount;
        this.timeValue = timeValue;
        this.text = text;
    }

    @Override
    public final void onResponseSuccess(JSONObject object) throws JSONException {
        // If "data" is missing, getJSONObject throws a JSONException out of this method, so no
        // callback method is called from here.
        JSONObject dataJson = object.getJSONObject("data");
        DeviceRunInfoBean deviceRunInfo = new DeviceRunInfoBean();
        int cpuRatio = JsonUtil.getIntFromJSON(dataJson, "cpuRatio");
        deviceRunInfo.setCpuRatio(deviceRunInfo.getRatioValue(cpuRatio));
        int memoryRatio = JsonUtil.getIntFromJSON(dataJson, "memoryRatio");
        deviceRunInfo.setMemoryRatio(deviceRunInfo.getRatioValue(memoryRatio));
        long upSpeed = JsonUtil.getLongFromJSON(dataJson, "speed_up");
        // getSpeedAndUnit returns the formatted number at index 0 and its unit at index 1; the
        // down speed below uses the same layout.
        String[] upSpeedAndUnit = deviceRunInfo.getSpeedAndUnit(upSpeed);
        deviceRunInfo.setUpSpeed(upSpeedAndUnit[0]);
        deviceRunInfo.setUpUnit(upSpeedAndUnit[1]);
        long downSpeed = JsonUtil.getLongFromJSON(dataJson, "speed_down");
        String[] downSpeedAndUnit = deviceRunInfo.getSpeedAndUnit(downSpeed);
        deviceRunInfo.setDownSpeed(downSpeedAndUnit[0]);
        deviceRunInfo.setDownUnit(downSpeedAndUnit[1]);
        if (this.needCount) {
            // In this path the method does not call the callback itself; the filled bean and the
            // callback are passed on to enqueueApClientTypeCount.
            MinModeDeviceMonitorFragmentModel.enqueueApClientTypeCount(this.outerModel, deviceRunInfo, this.timeValue, this.text, callback);
        } else {
            callback.onSuccess(deviceRunInfo);
        }
    }
}
