/*
 * Handles the logout response: it reads cas_url_logout from the JSON body and fires a second
 * asynchronous request to that URL with the same cookie, ignoring its result. Any parsing or
 * request failure is swallowed.
 */
package com.h3c.oasis.other.model.main.impl;

import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.OkHttpUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

final class LogoutCallback extends OkHttpCallback {

    private final String cookie;

    LogoutCallback(String cookie) {
        this.cookie = cookie;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String json = getResponseResult(response);
            JSONObject jsonObject = new JSONObject(json);
            String urlLogout = jsonObject.getString("cas_url_logout");
            //放开注销请求
            OkHttpUtil.asyncRequest(urlLogout, cookie, new OkHttpCallback());
        } catch (Exception ignored) {
            // do nothing
        }
    }
}
