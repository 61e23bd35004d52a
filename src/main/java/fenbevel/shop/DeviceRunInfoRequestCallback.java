/*
 * Handles the reply to a device run-info request: the response's data object is parsed by
 * NewShopManageModel.parseDeviceRunInfo into a DeviceRunInfoBean, tagged with devSn and attached
 * to the first DeviceBean in devices, and the list is then handed to the OasisCallback.
 */
package fenbevel.shop;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public final class DeviceRunInfoRequestCallback extends OkHttpCallback {
    public final NewShopManageModel model;
    public final OasisCallback callback;
    public final List devices;
    public final String devSn;

    public DeviceRunInfoRequestCallback(NewShopManageModel model, OasisCallback callback, List devices, String devSn) {
        this.model = model;
        this.callback = callback;
        this.devices = devices;
        this.devSn = devSn;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure is not reported as an error; the caller gets the same device list,
        // without run info attached.
        this.callback.onSuccess(this.devices);
    }

    @Override
    public void onRequestResponse(Call call, Response response) {
        try {
            // Any exception from parsing, or from get(0) when devices is empty, is caught below.
            // This means onSuccess always runs with the list, whether or not run info was
            // attached.
            JSONObject dataObject = new JSONObject(getResponseResult(response)).getJSONObject("data");
            DeviceRunInfoBean deviceRunInfoBean = NewShopManageModel.parseDeviceRunInfo(this.model, dataObject);
            deviceRunInfoBean.setDevSn(this.devSn);
            ((DeviceBean) this.devices.get(0)).setDeviceRunInfoBean(deviceRunInfoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.callback.onSuccess(this.devices);
    }
}
