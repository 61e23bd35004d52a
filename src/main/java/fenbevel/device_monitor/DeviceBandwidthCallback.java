/*
 * Delivers the downBandwidth integer from a reply that passed JsonCallback's errCode check.
 */
package fenbevel.device_monitor;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceBandwidthCallback extends BaseListModel.JsonCallback<Integer> {

    public DeviceBandwidthCallback(int errorMsgId, OasisCallback<Integer> callback, DeviceMonitorModel model) {
        model.super(callback, "errCode", errorMsgId);
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
        // getInt throws JSONException when downBandwidth is missing or not an int, so no default
        // value is ever delivered.
        int bandwidth = jsonObject.getInt("downBandwidth");
        callback.onSuccess(bandwidth);
    }
}
