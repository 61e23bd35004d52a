/*
 * Treats the whole response body as the service ticket and appends it to login_url as the ticket
 * query parameter before requesting the session cookie.
 */
package com.h3c.oasis.other.listener.login;

import android.text.TextUtils;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.other.R;
import fenbevel.login2.LoginStep;

import java.io.IOException;

import okhttp3.Response;

public final class TicketCallback extends LoginFlow.LoginStepCallback {
    final private UserInfoBean bean;
    final private LoginFlow loginFlow;

    public TicketCallback(LoginFlow loginFlow, LoginStep loginStep, UserInfoBean bean) {
        loginFlow.super(loginStep);
        this.loginFlow = loginFlow;
        this.bean = bean;
    }

    @Override
    public final void parseResponse(Response response) throws IOException {
        String responseBody = getResponseResult(response);
        // An empty body ends the flow with a requestTicket failure. Otherwise the body is used
        // untrimmed and unencoded, e.g. "ST-1" gives login_url + "?ticket=ST-1".
        if (TextUtils.isEmpty(responseBody)) {
            LoginFlow.notifyFailure(loginFlow, LoginStep.requestTicket, new int[0]);
        } else {
            String ticketUrl = CommonConstants.getReqUrl(R.string.login_url) + "?ticket=" + responseBody;
            loginFlow.requestCookie(bean, ticketUrl);
        }
    }
}
