/*
 * Reacts to a device reload request by querying the device's DHCP snooping status again, whether
 * the request failed or was answered. Both paths move to the UI thread and give up if the model
 * has been released or its call list is gone. Otherwise they call queryDeviceSnoopingStatus with
 * the stored shopId, device and callback.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.model.min_mode.impl.DHCPSnoopingSettingFragmentModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class DeviceReloadCallback extends OkHttpCallback {
    public final DHCPSnoopingSettingFragmentModel model;
    public final long shopId;
    public final DeviceBean device;
    public final OasisCallback callback;

    public DeviceReloadCallback(DHCPSnoopingSettingFragmentModel model, long shopId, DeviceBean device,
            OasisCallback callback) {
        this.model = model;
        this.shopId = shopId;
        this.device = device;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        super.onFailure(call, e);
        // On failure the work goes through runOnUi and is guarded by the query-release check and
        // getCallList.
        DHCPSnoopingSettingFragmentModel.runOnUi(model, () -> {
            if (DHCPSnoopingSettingFragmentModel.isReleasedForQuery(model)
                    || DHCPSnoopingSettingFragmentModel.getCallList(model) == null) return;
            // 重新查询设备的开关状态
            DHCPSnoopingSettingFragmentModel.queryDeviceSnoopingStatus(model, shopId, device, callback);
        });
    }

    @Override
    public final void onRequestResponse(Call call, Response response) {
        try {
            // The body is read and its result discarded; read errors are swallowed so the re-query
            // always follows.
            getResponseResult(response);
        } catch (Exception ignored) {
        }

        // On a response the work is posted with postOnUi and guarded by the start-release check
        // and the query call list.
        DHCPSnoopingSettingFragmentModel.postOnUi(model, () -> {
            if (DHCPSnoopingSettingFragmentModel.isReleasedAtStart(model)
                    || DHCPSnoopingSettingFragmentModel.getCallListForQuery(model) == null) return;
            // 重新查询设备的开关状态
            DHCPSnoopingSettingFragmentModel.queryDeviceSnoopingStatus(model, shopId, device, callback);
        });
    }
}
