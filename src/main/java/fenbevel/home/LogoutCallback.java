/*
 * Finishes logout in two steps: it reads cas_url_logout from the first logout reply, then requests
 * that URL with the cookie captured in HomeModel.userLogout, using a plain OkHttpCallback.
 */
package fenbevel.home;

import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.OkHttpUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public final class LogoutCallback extends OkHttpCallback {

    private final String cookie;

    public LogoutCallback(String cookie) {
        super();
        this.cookie = cookie;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Any parse or request error is caught here and ends the logout with nothing reported to
        // any caller.
        try {
            String result = getResponseResult(response);
            JSONObject jsonObject = new JSONObject(result);
            String url = jsonObject.getString("cas_url_logout");
            OkHttpUtil.asyncRequest(url, cookie, new OkHttpCallback(), new boolean[0]);//cookie退出，不监听请求结果
        } catch (Exception e) {
        }
    }
}
