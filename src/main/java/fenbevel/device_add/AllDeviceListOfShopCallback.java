/*
 * Handles the first response of the all-devices query by reading data.rowCount, then fetches the
 * device list with the stored request and passes that count on as the online count. The model is
 * kept so the chained request can reuse its cookie and call builder.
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

public class AllDeviceListOfShopCallback extends BaseListModel.CodeJsonCallback<DeviceListBean> {

    final DeviceListModel deviceListModel;
    private final DeviceListOfShopRequest request;

    public AllDeviceListOfShopCallback(DeviceListModel deviceListModel, OasisCallback<DeviceListBean> callback, int failureMsgId, DeviceListOfShopRequest request) {
        // CodeJsonCallback is an inner class of BaseListModel, so its constructor needs an
        // enclosing instance, supplied by the model.
        deviceListModel.super(callback, failureMsgId);
        this.deviceListModel = deviceListModel;
        this.request = request;
    }

    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        int onlineCount = data.getInt("rowCount");

        String url = StringResUtil.appendResourceString(R.string.get_device_of_shop,
                new StringBuilder().append(CommonConstants.getBaseUrl()));
        Call call = DeviceListModel.getDeviceListCall(this.deviceListModel, url, DeviceListModel.getDeviceListCookie(this.deviceListModel), this.request);
        // The listener held by CodeJsonCallback is passed on, so the final bean goes straight to
        // the original caller.
        call.enqueue(new AllDeviceListOfShopCountCallback(this, this.callback, R.string.oasis_get_failure, onlineCount));
    }
}
