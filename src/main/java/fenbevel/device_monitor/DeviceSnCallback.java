/*
 * Handles a device query reply by scanning every entry of data.data for the one whose devSn
 * matches targetSn, ignoring case. The first match is parsed into a DeviceBean, its version data
 * is processed, and it is passed to the callback. When nothing matches or the array is empty, the
 * callback receives null.
 */
package fenbevel.device_monitor;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceSnCallback extends BaseListModel.CodeJsonCallback<DeviceInfoBean> {
    public final DeviceMonitorModel model;
    public final String targetSn;

    public DeviceSnCallback(int successCode, OasisCallback<DeviceInfoBean> callback, DeviceMonitorModel model, String targetSn) {
        model.super(callback, successCode);
        this.model = model;
        this.targetSn = targetSn;
    }

    @Override
    public void onResponseSuccess(JSONObject data) throws JSONException {
        JSONObject dataJsonObject = data.getJSONObject("data");
        JSONArray dataJsonArray = dataJsonObject.getJSONArray("data");

        DeviceBean tmpDeviceBean = null;
        if (!ArrayUtil.isEmpty(dataJsonArray)) {
            for (int i = 0; i < dataJsonArray.length(); i++) {
                JSONObject deviceJsonObject = dataJsonArray.getJSONObject(i);
                // getString throws JSONException if an entry lacks devSn, which ends the whole
                // scan before onSuccess is called.
                String sn = deviceJsonObject.getString("devSn");
                // Both serials are upper-cased before comparing, so a targetSn of "ab12" matches
                // "AB12"; entries with an empty devSn are skipped.
                if (!TextUtils.isEmpty(sn) && targetSn.toUpperCase().equals(sn.toUpperCase())) {
                    tmpDeviceBean = model.getObjectFromJson(deviceJsonObject, DeviceBean.class);
                    tmpDeviceBean.handleVersionData();
                    // Stopping here keeps the first matching entry if the array holds duplicates.
                    break;
                }
            }
        }
        callback.onSuccess(tmpDeviceBean);
    }
}
