/*
 * Parses a JSON reply holding a cloud address and a nas id, and decides whether the device is
 * bound to a router. When both values are non-empty, it stores the id on the activity's device
 * info and passes on a WebSocket address. Otherwise it reports the device as not registered.
 * Request, read and parse failures each go to their own static handler with a message.
 */
package fenbevel.assist;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.assist.RemoteAssistActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备绑定回调
 */
public final class CloudUrlCallback extends OkHttpCallback {
    private RemoteAssistActivity activity;

    public CloudUrlCallback(RemoteAssistActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        super.onFailure(call, e);
        RemoteAssistActivity.onCloudUrlRequestFailed(activity, activity.getString(R.string.activity_ble_remote_assist_connect_failure_check_network));
    }

    @Override
    public void onRequestResponse(Call call, Response response) {
        String result = null;

        try {
            result = getResponseResult(response);
            JSONObject jsonObject = new JSONObject(result);
            String cloudUrl = jsonObject.getString("cloudUrl");
            // Both keys must be present. A missing key throws JSONException and ends in
            // onCloudUrlParseError, not onDeviceNotRegistered; only empty values reach the
            // not-registered branch.
            String nasId = jsonObject.getString("nasID");
            //设备已绑定路由器
            if (!TextUtils.isEmpty(nasId) && !TextUtils.isEmpty(cloudUrl)) {
                cloudUrl = cloudUrl.replace("http", "ws").trim();
                LogUtil.e("webSocketUrl == " + cloudUrl);
                RemoteAssistActivity.getDeviceInfo(activity).setNasId(nasId);
                RemoteAssistActivity.onWebSocketUrlReceived(activity, cloudUrl);
            } else {//设备没有绑定路由器
                RemoteAssistActivity.onDeviceNotRegistered(activity, activity.getString(R.string.activity_ble_remote_assist_device_not_register_please_add));
            }
        } catch (IOException e) {
            e.printStackTrace();
            RemoteAssistActivity.onCloudUrlIoError(activity, activity.getString(R.string.activity_ble_remote_assist_connect_failure_check_network));
        } catch (JSONException e) {
            e.printStackTrace();
            RemoteAssistActivity.onCloudUrlParseError(activity, activity.getString(R.string.activity_ble_remote_assist_unknown_reason_if_again));
        }
    }
}
