/*
 * Handles the reply to a cookie request for the remote assist activity. A network failure, a reply
 * without a Set-Cookie header and a reply with one each go to a different static handler on the
 * activity. The first two cases also pass a message string for the user.
 */
package fenbevel.assist;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.assist.RemoteAssistActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

/**
 * 获取cookie回调
 */
public final class CookieCallback extends OkHttpCallback {
    private RemoteAssistActivity activity;

    public CookieCallback(RemoteAssistActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        super.onFailure(call, e);
        RemoteAssistActivity.onCookieRequestFailed(activity, activity.getString(R.string.activity_ble_remote_assist_connect_failure_check_network));
    }

    @Override
    public void onRequestResponse(Call call, Response response) {
        Headers headers = response.headers();
        LogUtil.e(headers.toString());
        // OkHttp header lookup ignores case and returns the last value, so when several Set-Cookie
        // headers arrive only the last one is passed on. A missing header gives null, which the
        // isEmpty check treats as empty.
        String cookie = headers.get("set-cookie");
        LogUtil.e("cookie == " + cookie);

        if (TextUtils.isEmpty(cookie)) {
            RemoteAssistActivity.onCookieEmpty(activity, activity.getString(R.string.activity_ble_remote_assist_unknown_reason_if_again));
        } else {
            RemoteAssistActivity.onCookieReceived(activity, cookie);
        }
    }
}
