/*
 * Handles the first response of the online-devices query by reading data.rowCount, then sends the
 * stored request and hands that count to OnlineDeviceListOfShopCountCallback as the total. The
 * model is kept so the second call can reuse its cookie and request builder.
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

public class OnlineDeviceListOfShopCallback extends BaseListModel.CodeJsonCallback<DeviceListBean> {

    final DeviceListModel deviceListModel;
    private final DeviceListOfShopRequest request;

    public OnlineDeviceListOfShopCallback(DeviceListModel deviceListModel, OasisCallback<DeviceListBean> callback, int failureMsgId, DeviceListOfShopRequest request) {
        // The model acts as the enclosing instance the inner CodeJsonCallback constructor
        // requires.
        deviceListModel.super(callback, failureMsgId);
        this.deviceListModel = deviceListModel;
        this.request = request;
    }

    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        // This value fills the totalCount parameter of the next callback.
        int totalCount = data.getInt("rowCount");

        String url = StringResUtil.appendResourceString(R.string.get_device_of_shop,
                new StringBuilder().append(CommonConstants.getBaseUrl()));
        Call call = DeviceListModel.getOnlineDeviceListCall(this.deviceListModel, url, DeviceListModel.getOnlineDeviceListCookie(this.deviceListModel), this.request);
        // The original listener and failure message carry over unchanged into the second request.
        call.enqueue(new OnlineDeviceListOfShopCountCallback(this, this.callback, R.string.oasis_get_failure, totalCount));
    }
}
