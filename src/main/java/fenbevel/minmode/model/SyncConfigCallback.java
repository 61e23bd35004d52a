/*
 * Handles the reply to a sync-config request by writing a syncConfigStatus onto each DeviceBean in
 * the shared devices list. It then asks AntiLoopModel.requestAntiLoopStatus to run for the same
 * devices. The OasisCallback is never called here; it is only passed on to that follow-up.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.device.DeviceBean;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SyncConfigCallback extends OkHttpCallback {

    public final AntiLoopModel owner;
    public final OasisCallback callback;
    /**
     * Raw list whose elements are cast to DeviceBean; statuses are written onto these objects, so
     * the caller sees them in its own list.
     */
    public final List devices;
    public final long shopId;

    public SyncConfigCallback(long shopId, OasisCallback callback, AntiLoopModel owner, List devices) {
        this.owner = owner;
        this.devices = devices;
        this.shopId = shopId;
        this.callback = callback;
    }

    @Override
    public void onRequestResponse(Call call, Response response) {
        try {
            String result = getResponseResult(response);
            JSONObject json = new JSONObject(result);

            int rspCode = json.getInt("code");
            // With code 0, each device takes the code of the first data row whose devSN matches
            // its serial ignoring case. Rows without devSN are skipped, and a device with no row
            // keeps -1. Any other top-level code is copied to every device.
            if (rspCode == 0) {
                JSONArray jsonArray = json.getJSONArray("data");

                for (Object obj : devices) {
                    DeviceBean devBean = (DeviceBean) obj;
                    int code = -1;
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject reqRspJO = jsonArray.getJSONObject(i);
                        String devSN = JsonUtil.getStringFromJSON(reqRspJO, "devSN");
                        if (devSN == null) {
                            continue;
                        }

                        if (devSN.equalsIgnoreCase(devBean.getDevSn())) {
                            code = JsonUtil.getIntFromJSON(reqRspJO, "code");
                            break;
                        }
                    }
                    devBean.setSyncConfigStatus(code);
                }
            }
            else {
                for (Object obj : devices) {
                    DeviceBean devBean = (DeviceBean) obj;
                    devBean.setSyncConfigStatus(rspCode);
                }
            }
        }
        catch (Exception ignored) {
            // A parse error or a missing code or data key sets every device to -2, including ones
            // the loop had already set.
            for (Object obj : devices) {
                DeviceBean devBean = (DeviceBean) obj;
                devBean.setSyncConfigStatus(-2);
            }
        }

        // The follow-up runs through postOnUi and is skipped when isReleaseFlag is true or
        // getCallListBackup is null.
        AntiLoopModel.postOnUi(owner, ()->{
            if ( !AntiLoopModel.isReleaseFlag(owner) ) {
                if ( AntiLoopModel.getCallListBackup(owner) != null ) {
                    AntiLoopModel.requestAntiLoopStatus(shopId, callback, owner, devices);
                }
            }
        });
    }

    @Override
    public void onFailure(Call call, IOException e) {
        super.onFailure(call, e);

        // A transport failure gives every device -1, the same value as a device missing from a
        // code 0 reply. This follow-up is gated by isReleaseMode and getCallList instead.
        for (Object obj : devices) {
            DeviceBean devBean = (DeviceBean) obj;
            devBean.setSyncConfigStatus(-1);
        }

        AntiLoopModel.postOnUiAlt(owner, ()->{
            if ( !AntiLoopModel.isReleaseMode(owner) ) {
                if ( AntiLoopModel.getCallList(owner) != null ) {
                    AntiLoopModel.requestAntiLoopStatus(shopId, callback, owner, devices);
                }
            }
        });
    }
}
