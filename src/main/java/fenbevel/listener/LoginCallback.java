/*
 * HTTP callback for a login request from the scan activity. Both outcomes first clear the
 * activity's stored request call, and a cancelled call is then ignored. A successful reply is
 * parsed as JSON and its data string is handed to the activity. A transport failure, a non-zero
 * code or a parse error posts message 1000002.
 */
package fenbevel.listener;

import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleScanConnectActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public final class LoginCallback extends OkHttpCallback {
    public final BleScanConnectActivity activity;

    public LoginCallback(BleScanConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        BleScanConnectActivity.clearRequestCall(activity);
        // A cancelled call ends silently, with neither the base failure handling nor the error
        // message.
        if (call.isCanceled()) {
            return;
        }
        super.onFailure(call, exception);
        activity.handler.sendEmptyMessage(1000002);
    }

    @Override
    public final void onRequestResponse(Call call, Response response) {
        try {
            BleScanConnectActivity.clearRequestCall(activity);
            if (call.isCanceled()) {
                return;
            }
            String json = getResponseResult(response);
            LogUtil.e(json);
            JSONObject jsonObj = new JSONObject(json);
            int code = jsonObj.getInt("code");
            // Example: {"code":0,"data":"x"} passes "x" on; code 1 logs the message field and
            // posts 1000002.
            if (code == 0) {
                json = jsonObj.getString("data");
                BleScanConnectActivity.postMessageText(activity, json);
            } else {
                LogUtil.e(jsonObj.getString("message"));
                activity.handler.sendEmptyMessage(1000002);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(1000002);
        }
    }
}
