/*
 * Handles the first response of the offline-devices query by reading data.rowCount, then sends the
 * stored request. The count goes to OfflineDeviceListOfShopCountCallback, whose constructor stores
 * it as the total. The model is kept for the second call's cookie and request builder.
 */
package fenbevel.device_add;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.response.device_manager.DeviceListBean;

import fenbevel.shophealth.StringResUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineDeviceListOfShopCallback extends BaseListModel.CodeJsonCallback<DeviceListBean> {

    final DeviceListModel deviceListModel;
    private final DeviceListOfShopRequest request;

    public OfflineDeviceListOfShopCallback(DeviceListModel deviceListModel, OasisCallback<DeviceListBean> callback, int failureMsgId, DeviceListOfShopRequest request) {
        // The model acts as the enclosing instance the inner CodeJsonCallback constructor
        // requires.
        deviceListModel.super(callback, failureMsgId);
        this.deviceListModel = deviceListModel;
        this.request = request;
    }

    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        int totalCount = data.getInt("rowCount");

        String url = StringResUtil.appendResourceString(R.string.get_device_of_shop,
                new StringBuilder().append(CommonConstants.getBaseUrl()));
        Call call = DeviceListModel.getOfflineDeviceListCall(this.deviceListModel, url, DeviceListModel.getOfflineDeviceListCookie(this.deviceListModel), this.request);
        // The listener and failure message pass through unchanged, so the list and counts reach
        // the caller from the second response.
        call.enqueue(new OfflineDeviceListOfShopCountCallback(this, this.callback, R.string.oasis_get_failure, totalCount));
    }
}
