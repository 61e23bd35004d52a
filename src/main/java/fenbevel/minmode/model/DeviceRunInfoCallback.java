/*
 * Attaches a device's running info to the first device of a list and always returns the list
 * through callback.onSuccess, even when the request fails or the body cannot be read. The body's
 * "data" object is mapped with Gson onto DeviceRunInfoBean and stamped with the given serial.
 */
package fenbevel.minmode.model;

import com.google.gson.Gson;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public final class DeviceRunInfoCallback extends OkHttpCallback {
    public final OasisCallback callback;
    public final List devices;
    public final String sn;

    public DeviceRunInfoCallback(OasisCallback callback, List devices, String sn) {
        this.callback = callback;
        this.devices = devices;
        this.sn = sn;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // Failure is not reported; the list goes back unchanged.
        callback.onSuccess(devices);
    }

    @Override
    public final void onRequestResponse(Call call, Response response) {
        try {
            JSONObject resultObj = new JSONObject(getResponseResult(response));
            JSONObject dataObj = resultObj.getJSONObject("data");
            Gson gson = new Gson();
            DeviceRunInfoBean runInfoBean = gson.fromJson(dataObj.toString(), DeviceRunInfoBean.class);
            runInfoBean.setDevSn(sn);
            // Only the first element is updated, and it must be a DeviceBean; an empty list
            // throws, is caught, and leaves the list as it was.
            DeviceBean dev = (DeviceBean) devices.get(0);
            dev.setDeviceRunInfoBean(runInfoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.onSuccess(devices);
    }
}
