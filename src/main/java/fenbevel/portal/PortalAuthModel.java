/*
 * Drives a portal's login, logout and online check as chains of plain GET requests, with each
 * callback starting the next step through the static methods here. Login runs authRequest,
 * AuthRedirectCallback, followAuthRedirect, AuthResultCallback, requestAuthUrl and
 * AuthDelayCallback, then checkOnline, OnlineCheckCallback, requestOnlineStatus and
 * OnlineStatusCallback. Logout runs offlineRequest, LogoutRedirectCallback, requestLogoutUrl and
 * LogoutResultCallback. Most steps overwrite the inherited currCall with the newest call. The
 * caller's OasisCallback is passed along unchanged and receives progress messages through
 * onSuccess as well as the final result.
 */
package fenbevel.portal;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseSingleModel;
import com.h3c.oasis.other.model.IAuthActivityModel;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class PortalAuthModel extends BaseSingleModel
        implements IAuthActivityModel {

    @Override
    public void authRequest(OasisCallback<String> callback) {

        // 1、认证请求，获得重定向地址
        currCall = createCall("http://10.168.168.1/?auth_key=YOUR_AUTH_KEY" +
                "&app_operate=login&user_name=demo_user");
        // The callback receives the raw redirect response, because createCall does not follow
        // redirects.
        currCall.enqueue(new AuthRedirectCallback(this, callback));
    }

    @Override
    public void offlineRequest(OasisCallback<String> callback) {
        // 1、下线请求，获得重定向地址
        currCall = createCall("http://10.168.168.1/?auth_key=YOUR_AUTH_KEY&app_operate=logout");
        callback.onSuccess("发送请求：\n" +
                "http://10.168.168.1/?auth_key=YOUR_AUTH_KEY&app_operate=logout");
        currCall.enqueue(new LogoutRedirectCallback(this, callback));
    }

    /**
     * Static and taking the model explicitly, so the separate callback classes can chain into it;
     * like the login step, it starts by asking for a redirect.
     */
    public static void checkOnline(final PortalAuthModel model,
                                   final OasisCallback<String> callback) {
        model.currCall = createCall("http://10.168.168.1/?" +
                "auth_key=YOUR_AUTH_KEY&app_operate=onlinecheck");
        callback.onSuccess("发送请求：\n" +
                "http://10.168.168.1/?auth_key=YOUR_AUTH_KEY&app_operate=onlinecheck");
        model.currCall.enqueue(new OnlineCheckCallback(model, callback));
    }

    /**
     * Follows the login redirect by hand, sending the Location value as a new GET.
     */
    public static void followAuthRedirect(final PortalAuthModel model,
                                          final String redirectUrl,
                                          final OasisCallback<String> callback) {
        model.currCall = createCall(redirectUrl);
        model.currCall.enqueue(new AuthResultCallback(model, callback));
    }

    public static void requestAuthUrl(final PortalAuthModel model,
                                      final String url,
                                      final OasisCallback<String> callback) {
        createCall(url).enqueue(new AuthDelayCallback(model, callback));
    }

    public static void requestOnlineStatus(final PortalAuthModel model,
                                           final String url,
                                           final OasisCallback<String> callback) {
        model.currCall = createCall(url);
        model.currCall.enqueue(new OnlineStatusCallback(model, callback));
    }

    public static void requestLogoutUrl(final PortalAuthModel model,
                                        final String url,
                                        final OasisCallback<String> callback) {
        model.currCall = createCall(url);
        model.currCall.enqueue(new LogoutResultCallback(model, callback));
    }

    /**
     * Builds a fresh client for each call, each with 10-second connect and read timeouts.
     */
    public static Call createCall(String url) {
        // 禁用okhttp的自动重定向，用于手动处理重定向
        OkHttpClient client = new OkHttpClient.Builder()
                .followRedirects(false)
                .followSslRedirects(false)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        return client.newCall(request);
    }
}
