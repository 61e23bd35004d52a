/*
 * Handles the reply to a device information query by reading the array at data.data and parsing
 * its first entry into a DeviceBean. It then runs handleVersionData on that bean and passes it to
 * the callback, or passes null when the array is empty.
 */
package fenbevel.device_monitor;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoCallback extends BaseListModel.CodeJsonCallback<DeviceInfoBean> {
    public final DeviceMonitorModel model;

    public DeviceInfoCallback(DeviceMonitorModel model, OasisCallback<DeviceInfoBean> callback, int successCode) {
        // CodeJsonCallback is an inner class of BaseListModel, so the qualified super call binds
        // this callback to the given model instance.
        model.super(callback, successCode);
        this.model = model;
    }

    @Override
    public void onResponseSuccess(JSONObject data) throws JSONException {
        JSONObject dataJsonObject = data.getJSONObject("data");
        JSONArray dataJsonArray = dataJsonObject.getJSONArray("data");

        DeviceBean tmpDeviceBean;
        if (ArrayUtil.isEmpty(dataJsonArray)) {
            tmpDeviceBean = null;
        } else {
            // Only the first entry is used; any further devices in the array are ignored.
            JSONObject deviceJsonObject = dataJsonArray.getJSONObject(0);
            tmpDeviceBean = model.getObjectFromJson(deviceJsonObject, DeviceBean.class);
            tmpDeviceBean.handleVersionData();
        }
        callback.onSuccess(tmpDeviceBean);
    }
}
