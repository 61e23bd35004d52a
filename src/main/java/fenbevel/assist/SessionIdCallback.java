/*
 * Reads a session id from the JSON body of a response and reports the result to the activity
 * through sendMessage. On success it sends the trimmed id with code 273. Otherwise it sends code 1
 * with a message. Request failures take the separate onSessionRequestFailed path.
 */
package fenbevel.assist;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.assist.RemoteAssistActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过获取sessionID回调
 */
public final class SessionIdCallback extends OkHttpCallback {
    private RemoteAssistActivity activity;

    public SessionIdCallback(RemoteAssistActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        super.onFailure(call, e);
        RemoteAssistActivity.onSessionRequestFailed(activity, activity.getString(R.string.activity_ble_remote_assist_connect_failure_check_network));
    }

    @Override
    public void onRequestResponse(Call call, Response response) {

        String result = null;
        try {
            result = getResponseResult(response);
            JSONObject jsonObject = new JSONObject(result);

            // getString throws JSONException when "sessionid" is absent, which leads to the
            // parse-error branch. An id that is present but blank, such as "  ", becomes empty
            // after trim and fails the isEmpty check instead.
            String sessId = jsonObject.getString("sessionid").trim();
            if (TextUtils.isEmpty(sessId)) {
                activity.sendMessage(1, activity.getString(R.string.activity_ble_remote_assist_unknown_reason_if_again));
            } else {
                activity.sendMessage(273, sessId);
            }
        } catch (IOException e) {
            // Reading the body can fail with an IOException. That case is reported with the
            // network message rather than the unknown-reason one, though it still uses code 1.
            e.printStackTrace();
            activity.sendMessage(1, activity.getString(R.string.activity_ble_remote_assist_connect_failure_check_network));
        } catch (JSONException e) {
            e.printStackTrace();
            activity.sendMessage(1, activity.getString(R.string.activity_ble_remote_assist_unknown_reason_if_again));
        }
    }
}
