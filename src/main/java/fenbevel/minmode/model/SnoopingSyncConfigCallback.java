/*
 * Records each device's configuration-sync status from a per-serial response, then posts a
 * follow-up through DhcpSnoopingModel that calls requestSnoopingStatus with the same shop,
 * callback and devices. Statuses are written in place onto the shared DeviceBean list, so the next
 * step sees them. Both failure and success continue the chain unless the model's guard checks stop
 * it first.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.device.DeviceBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设备同步配置状态请求回调
 */
public final class SnoopingSyncConfigCallback extends OkHttpCallback {
    public final long shopId;
    public final List devices;
    public final OasisCallback callback;
    public final DhcpSnoopingModel syncModel;

    public SnoopingSyncConfigCallback(long shopId, OasisCallback callback,
            DhcpSnoopingModel syncModel, ArrayList devices) {
        this.syncModel = syncModel;
        this.devices = devices;
        this.shopId = shopId;
        this.callback = callback;
    }

    @Override
    public final void onFailure(final Call call, final IOException e) {
        super.onFailure(call, e);

        for (Object object : devices) {
            DeviceBean deviceBean = (DeviceBean) object;
            // On a network failure every device is marked -1 before the chain continues.
            deviceBean.setSyncConfigStatus(-1);
        }

        DhcpSnoopingModel.postToUi(syncModel, () -> {
            if (DhcpSnoopingModel.isReleaseBuild(syncModel)) {
                return;
            }

            // The posted follow-up does nothing when isReleaseBuild is true or getCallList returns
            // null.
            if (DhcpSnoopingModel.getCallList(syncModel) == null) {
                return;
            }

            DhcpSnoopingModel.requestSnoopingStatus(shopId, callback, syncModel, devices);
        });
    }

    @Override
    public final void onRequestResponse(final Call call, final Response response) {
        try {
            String result = getResponseResult(response);
            JSONObject jObj = new JSONObject(result);
            int code = jObj.getInt("code");
            if (code == 0) {
                JSONArray data = jObj.getJSONArray("data");
                for (Object object : devices) {
                    DeviceBean deviceBean = (DeviceBean) object;
                    // -1 stays when the device's serial, compared ignoring case, is absent from
                    // data. Otherwise the first matching item's own code is stored.
                    int status = -1;
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        String devSn = JsonUtil.getStringFromJSON(item, "devSN");
                        if (devSn != null && devSn.equalsIgnoreCase(deviceBean.getDevSn())) {
                            status = JsonUtil.getIntFromJSON(item, "code");
                            break;
                        }
                    }

                    deviceBean.setSyncConfigStatus(status);
                }
            } else {
                // A non-zero top-level code is copied onto every device as its status.
                for (Object object1 : devices) {
                    DeviceBean deviceBean = (DeviceBean) object1;
                    deviceBean.setSyncConfigStatus(code);
                }
            }
        } catch (Exception e) {
            // Any parsing error, including a missing data array, marks every device -2, which
            // keeps it apart from -1 and from server codes.
            for (Object object2 : devices) {
                DeviceBean deviceBean = (DeviceBean) object2;
                deviceBean.setSyncConfigStatus(-2);
            }
        }

        // Unlike onFailure, this posts with postToUiLater and checks isReleaseEnv and
        // getQueuedCallList before requesting snooping status.
        DhcpSnoopingModel.postToUiLater(syncModel, () -> {
            if (DhcpSnoopingModel.isReleaseEnv(syncModel)) {
                return;
            }

            if (DhcpSnoopingModel.getQueuedCallList(syncModel) == null) {
                return;
            }

            DhcpSnoopingModel.requestSnoopingStatus(shopId, callback, syncModel, devices);
        });
    }
}
