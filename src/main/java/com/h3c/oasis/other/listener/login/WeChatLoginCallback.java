/*
 * Handles the refresh-token login response, which is read entirely from headers. It needs a
 * resultcode of 1, a non-empty refresh token, a CASTGC among the set-cookie values and a user name
 * matching the stored one. When all are present, the CASTGC goes to requestCasUrl, so the CAS
 * chain skips the TGT request.
 */
package com.h3c.oasis.other.listener.login;

import android.text.TextUtils;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OasisLoginUtil;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.login2.LoginStep;

import java.util.List;

import okhttp3.Headers;
import okhttp3.Response;

public final class WeChatLoginCallback extends LoginFlow.LoginStepCallback {
    final private UserInfoBean bean;
    final private LoginFlow loginFlow;

    public WeChatLoginCallback(LoginFlow flow, LoginStep loginStep, UserInfoBean bean) {
        flow.super(loginStep);
        this.loginFlow = flow;
        this.bean = bean;
    }

    @Override
    public final void parseResponse(Response response) {
        Headers headers = response.headers();
        // only header names are logged, values carry tokens and cookies
        LogUtil.e(StringBuilderUtil.startBuilder("headers == ").append(headers.names().toString()).toString());
        String resultCode = headers.get("resultcode");
        // Integer.parseInt throws on a non-numeric code. That exception takes the generic failure
        // path in LoginStepCallback rather than this explicit WeChatLogin failure.
        if (resultCode == null || Integer.parseInt(resultCode) != 1) {
            LoginFlow.notifyFailure(loginFlow, LoginStep.WeChatLogin, new int[0]);
            return;
        }
        String refreshToken = headers.get("refreshtoken");
        String userName = headers.get("username");
        List<String> cookies = headers.values("set-cookie");
        String castgc = OasisLoginUtil.getCastGCInCookie(cookies);
        // The user name is compared without regard to case. The refresh token is only checked for
        // emptiness and is not stored on the bean.
        if (TextUtils.isEmpty(refreshToken)
                || TextUtils.isEmpty(castgc)
                || userName == null
                || !userName.equalsIgnoreCase(UserManager.getMspName())) {
            LoginFlow.notifyFailure(loginFlow, LoginStep.WeChatLogin, new int[0]);
            return;
        }

        loginFlow.requestCasUrl(bean, castgc);
    }
}
