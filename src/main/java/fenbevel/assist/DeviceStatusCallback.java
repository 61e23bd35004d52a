/*
 * Reads a device status from a JSON reply and reports it to the activity. A code of 0 means
 * success: the status of the first element of "data" goes out in a Message with what 4353 and arg1
 * holding the status. Any other code sends the reply's "message" text with code 257.
 */
package fenbevel.assist;

import android.os.Message;

import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.assist.RemoteAssistActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取设备状态回调
 */
public final class DeviceStatusCallback extends OkHttpCallback {
    private RemoteAssistActivity activity;

    public DeviceStatusCallback(RemoteAssistActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        super.onFailure(call, e);
        RemoteAssistActivity.onDeviceStatusRequestFailed(activity, activity.getString(R.string.activity_ble_remote_assist_get_device_status_failure_check_network));

    }

    @Override
    public void onRequestResponse(Call call, Response response) {
        String result = null;

        try {
            result = getResponseResult(response);
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");

            if (code == 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // Only index 0 is read; further elements of "data" are ignored.
                int status = jsonArray.getJSONObject(0).getInt("status");

                // The status travels as an int in arg1, so this path builds its own Message for
                // the activity's handler. The other paths pass a string through
                // activity.sendMessage.
                Message message = new Message();
                message.what = 4353;
                message.arg1 = status;
                activity.handler.sendMessage(message);
            } else {
                String msg = jsonObject.getString("message");
                activity.sendMessage(257, msg);
            }
        } catch (IOException e) {
            e.printStackTrace();
            activity.sendMessage(257, activity.getString(R.string.activity_ble_remote_assist_get_device_status_failure_check_network));
        } catch (Exception e) {
            e.printStackTrace();
            activity.sendMessage(257, activity.getString(R.string.activity_ble_remote_assist_unknown_reason_if_again));
        }

    }
}
