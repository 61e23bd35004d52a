/*
 * Completes logout by reading cas_url_logout from the first logout reply and requesting that URL
 * with the same cookie.
 */
package fenbevel.msp;

import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.OkHttpUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public final class LogoutCallback extends OkHttpCallback
{
    private final String cookie;

    public LogoutCallback(String cookie)
    {
        this.cookie = cookie;
    }

    @Override
    public final void onRequestResponse(Call call, Response response)
    {
        try
        {
            String result = getResponseResult(response);
            JSONObject jsonTemp = new JSONObject(result);
            String logoutUrl = jsonTemp.getString("cas_url_logout");
            // The second request's reply gets only the plain OkHttpCallback. Any exception from
            // reading or parsing is ignored, so logout simply stops there.
            OkHttpUtil.asyncRequest(logoutUrl, cookie).enqueue(new OkHttpCallback());
        } catch (Exception ignored)
        {
        }
    }
}
