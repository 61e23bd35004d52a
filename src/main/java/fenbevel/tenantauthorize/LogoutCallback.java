/*
 * Second step of logout: reads cas_url_logout from the first reply's JSON and requests that URL
 * with the same cookie. The result of that request is ignored through a plain OkHttpCallback. Any
 * parse or request error is swallowed, so logout never reports a failure.
 */
package fenbevel.tenantauthorize;

import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.OkHttpUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public final class LogoutCallback extends OkHttpCallback {
    public final String cookie;

    public LogoutCallback(String cookie) {
        this.cookie = cookie;
    }

    @Override
    public final void onRequestResponse(Call call, Response response) {
        try {
            OkHttpUtil.asyncRequest(new JSONObject(getResponseResult(response)).getString("cas_url_logout"), this.cookie).enqueue(new OkHttpCallback());
        } catch (Exception e) {
        }
    }
}
