/*
 * Handles the reply to the shop-device lookup by walking data.data. It returns the first device
 * whose devSn equals the requested serial ignoring case, or null when none matches.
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

public final class ShopDeviceCallback extends BaseListModel.CodeJsonCallback<DeviceInfoBean> {
    private final VersionUpgradeModel model;
    private final String sn;

    public ShopDeviceCallback(final int failureRid, OasisCallback<DeviceInfoBean> callback, VersionUpgradeModel model, String sn) {
        // model.super(...) runs the CodeJsonCallback constructor with model as its enclosing
        // instance, since that callback is an inner class of BaseListModel. failureRid is passed
        // through to it unchanged.
        model.super(callback, failureRid);
        this.model = model;
        this.sn = sn;
    }

    @Override
    public final void onResponseSuccess(JSONObject response) throws JSONException {
        // Both getJSONObject and getJSONArray throw JSONException if either nested data level is
        // missing, so no success is reported in that case.
        JSONArray data = response.getJSONObject("data").getJSONArray("data");

        DeviceInfoBean deviceInfo = null;
        if (!ArrayUtil.isEmpty(data)) {
            for (int i = 0, len = data.length(); i < len; i++) {
                final JSONObject info = data.getJSONObject(i);

                String devSn = info.getString("devSn");
                //  转为大写后比较
                if (!TextUtils.isEmpty(devSn) && sn.toUpperCase().equals(devSn.toUpperCase())) {
                    // Parsed as DeviceBean and then cast to DeviceInfoBean, so the parsed object
                    // must be assignable to DeviceInfoBean.
                    deviceInfo = (DeviceInfoBean) VersionUpgradeModel.parseObject(model, info, DeviceBean.class);
                    //              处理软件版本相关字段
                    deviceInfo.handleVersionData();

                    // Stops at the first match, so later entries with the same serial are ignored.
                    break;
                }
            }
        }
        // Reports success even when no device matched, so callers must handle a null result.
        callback.onSuccess(deviceInfo);
    }
}
