/*
 * First CAS step: reads cas_url from the JSON body and picks the next request depending on whether
 * a cached CASTGC was passed in. Without one the flow requests a TGT from cas_url; with one it
 * skips straight to the ticket request.
 */
package com.h3c.oasis.other.listener.login;

import android.text.TextUtils;

import com.h3c.oasis.base.domain.UserInfoBean;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.login2.LoginStep;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class CasUrlCallback extends LoginFlow.LoginStepCallback {
    final private String castgc;
    final private UserInfoBean bean;
    final private LoginFlow loginFlow;

    public CasUrlCallback(LoginFlow loginFlow, LoginStep loginStep, String castgc, UserInfoBean bean) {
        loginFlow.super(loginStep);
        this.loginFlow = loginFlow;
        this.castgc = castgc;
        this.bean = bean;
    }

    @Override
    public final void parseResponse(Response response) throws IOException, JSONException {
        String responseHead = getResponseResult(response);
        // A missing cas_url makes getString throw JSONException, which LoginStepCallback routes to
        // its failure path.
        String casUrl = new JSONObject(responseHead).getString("cas_url");

        if (TextUtils.isEmpty(castgc)) {
            //没有TGC缓存，去获取TGT
            loginFlow.requestTgt(bean, casUrl);
        } else {
            // 有缓存，直接跳过第二步，第三步依次从ticket开始。
            String ticketUrl = StringBuilderUtil.startBuilder(casUrl)
                    .append(casUrl.endsWith("/") ? "" : "/").append(castgc)
                    .toString();

            // A slash is added only when cas_url lacks one, e.g. ".../tickets" with castgc "T1"
            // gives ".../tickets/T1". The cached value is stored on the bean the same way
            // TgtCallback stores a fresh one.
            bean.setCASTGC(castgc);
            loginFlow.requestTicket(bean, ticketUrl);
        }
    }
}
