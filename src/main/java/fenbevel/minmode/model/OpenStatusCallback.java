/*
 * Handles the reply to an open-status request by setting Open_L_S and Status_L_S on the
 * DeviceBeans in the shared list, then reports that same list to the OasisCallback. Code 0 marks
 * listed serials as open, and codes 17 and 18181 mark every device closed with status 5 or 6.
 * Other codes and parse errors go to onFailure.
 */
package fenbevel.minmode.model;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OpenStatusCallback extends OkHttpCallback {

    public final OasisCallback callback;
    public final AntiLoopModel owner;
    public final List devices;

    public OpenStatusCallback(AntiLoopModel owner, OasisCallback callback, List devices) {
        this.owner = owner;
        this.callback = callback;
        this.devices = devices;
    }

    @Override
    public void onRequestResponse(Call call, Response response) {
        try {
            String result = getResponseResult(response);
            JSONObject jo = new JSONObject(result);

            int code = JsonUtil.getIntFromJSON(jo, "code");
            if (0 == code) {
                JSONArray jsonArray = jo.getJSONArray("data");

                // Each serial marks only the first device matching it, ignoring case. Devices not
                // named in data keep their previous Open_L_S, since none is reset to false on this
                // path.
                if ( !ArrayUtil.isEmpty(jsonArray) ) {
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        String devSn = jsonArray.getString(i);
                        for (Object obj : devices) {
                            DeviceBean devBean = (DeviceBean) obj;
                            String curDevSn = devBean.getDevSn();
                            if (devSn.equalsIgnoreCase(curDevSn)) {
                                devBean.setOpen_L_S(true);
                                break;
                            }
                        }
                    }
                }

                callback.onSuccess(devices);
            }
            else if (17 == code) {
                for (Object obj : devices) {
                    DeviceBean devBean = (DeviceBean) obj;
                    devBean.setOpen_L_S(false);
                    devBean.setStatus_L_S(5);
                }

                callback.onSuccess(devices);
            }
            else if (18181 == code) {
                for (Object obj : devices) {
                    DeviceBean devBean = (DeviceBean) obj;
                    devBean.setOpen_L_S(false);
                    devBean.setStatus_L_S(6);
                }

                callback.onSuccess(devices);
            }
            else {
                // Uses the server's message when it is not empty, and otherwise the
                // oasis_get_failure text from AntiLoopModel.getStringById.
                String reason = JsonUtil.getStringFromJSON(jo, "message");
                callback.onFailure(TextUtils.isEmpty(reason)
                        ? AntiLoopModel.getStringById(owner, R.string.oasis_get_failure)
                        : reason
                );
            }
        }
        catch (Exception ignored) {
            // A parse error, or a data value that is not an array, reports oasis_get_failure
            // through AntiLoopModel.getStringRes.
            callback.onFailure(
                    AntiLoopModel.getStringRes(owner, R.string.oasis_get_failure)
            );
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A cancelled call reports nothing to the callback. Otherwise the exception, callback and
        // oasis_get_failure go to checkNetworkIsAvailable.
        if (call.isCanceled()) {
            return;
        }
        super.onFailure(call, e);
        checkNetworkIsAvailable(e, callback, R.string.oasis_get_failure);
    }
}
