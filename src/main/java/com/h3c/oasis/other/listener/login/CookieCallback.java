/*
 * Last step of the CAS chain: takes the set-cookie header and the sessionid field of the JSON
 * body, stores both on the bean and reports success through LoginFlow.
 */
package com.h3c.oasis.other.listener.login;

import android.text.TextUtils;

import com.h3c.oasis.base.domain.UserInfoBean;
import fenbevel.login2.LoginStep;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class CookieCallback extends LoginFlow.LoginStepCallback {
    final private UserInfoBean bean;
    final private LoginFlow loginFlow;

    public CookieCallback(LoginFlow loginFlow, LoginStep loginStep, UserInfoBean bean) {
        loginFlow.super(loginStep);
        this.loginFlow = loginFlow;
        this.bean = bean;
    }

    @Override
    public final void parseResponse(Response response) throws IOException, JSONException {
        String key = "set-cookie";
        String cookie = response.header(key);
        String body = getResponseResult(response);
        // A missing sessionid field throws JSONException before the emptiness check. That reaches
        // the network-check failure path instead of a requestCookie failure.
        String sessionId = new JSONObject(body).getString("sessionid");

        // Either value being empty ends the flow with a requestCookie failure and an empty error
        // array.
        if (TextUtils.isEmpty(cookie)
                || TextUtils.isEmpty(sessionId)) {
            LoginFlow.notifyFailure(loginFlow, LoginStep.requestCookie, new int[0]);
            return;
        }

        bean.setCookie(cookie);
        bean.setSessionId(sessionId);
        LoginFlow.notifySuccess(loginFlow, bean);
    }
}
