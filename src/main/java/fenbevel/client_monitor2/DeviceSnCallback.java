/*
 * Picks the device with a given serial out of a shop's device list response and reports it, or
 * null, to the caller's callback.
 */
package fenbevel.client_monitor2;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.domain.device.DeviceBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceSnCallback
        extends BaseListModel.CodeJsonCallback<DeviceBean> {
    public final DeviceInfoModel model;
    public final String deviceSn;

    public DeviceSnCallback(DeviceInfoModel deviceInfoModel, OasisCallback callback, int errorResId, String deviceSn) {
        // CodeJsonCallback is an inner class of BaseListModel, so its constructor must be invoked
        // through an enclosing instance; the same model also serves later as the parser.
        deviceInfoModel.super(callback, errorResId);
        this.model = deviceInfoModel;
        this.deviceSn = deviceSn;
    }

    @Override
    public final void onResponseSuccess(JSONObject object) throws JSONException {
        JSONObject data = object.getJSONObject("data");
        JSONArray dataArray = data.getJSONArray("data");
        DeviceBean deviceBean = null;
        if (ArrayUtil.isNotEmpty(dataArray)) {
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject devObj = dataArray.getJSONObject(i);
                String devSn = devObj.getString("devSn");
                // Case-insensitive match; a null deviceSn would throw here, and the first match
                // wins.
                if (!this.deviceSn.equalsIgnoreCase(devSn)) {
                    continue;
                }
                deviceBean =
                        (DeviceBean)DeviceInfoModel
                                .parseBean(this.model, devObj, DeviceBean.class);
                // handleVersionData runs on the parsed bean before it is delivered.
                deviceBean.handleVersionData();
                break;
            }
        }
        // null is delivered when the array is empty or no serial matched.
        this.callback.onSuccess(deviceBean);
    }
}
