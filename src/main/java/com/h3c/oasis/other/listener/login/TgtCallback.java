/*
 * Handles the TGT response: extracts the CASTGC URL from the returned form, stores its last path
 * segment on the bean as the CASTGC and requests a ticket from that URL.
 */
package com.h3c.oasis.other.listener.login;

import android.text.TextUtils;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.utils.OasisLoginUtil;
import fenbevel.login2.LoginStep;

import java.io.IOException;

import okhttp3.Response;

public final class TgtCallback extends LoginFlow.LoginStepCallback {
    final private UserInfoBean bean;
    final private LoginFlow loginFlow;

    public TgtCallback(LoginFlow loginFlow, LoginStep loginStep, UserInfoBean bean) {
        loginFlow.super(loginStep);
        this.loginFlow = loginFlow;
        this.bean = bean;
    }

    @Override
    public final void parseResponse(Response response) throws IOException {
        String responseBody = getResponseResult(response);
        String castgcUrl = OasisLoginUtil.getCastGCInForm(responseBody);
        // If no URL is found, the flow ends with a requestTGT failure and no error codes.
        if (TextUtils.isEmpty(castgcUrl)) {
            LoginFlow.notifyFailure(loginFlow, LoginStep.requestTGT, new int[0]);
        } else {
            // For example, ".../tickets/TGT-1" yields "TGT-1". With no slash, lastIndexOf returns
            // -1, so the whole string is kept.
            String castgc = castgcUrl.substring(castgcUrl.lastIndexOf("/") + 1);
            bean.setCASTGC(castgc);
            loginFlow.requestTicket(bean, castgcUrl);
        }
    }
}
