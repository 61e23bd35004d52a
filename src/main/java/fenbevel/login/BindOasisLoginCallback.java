/*
 * Reads the login reply only from HTTP headers, never from the body. A resultcode header of 1
 * means the refresh token was accepted. In that case the refreshtoken and username headers and a
 * ticket taken from the set-cookie headers must all be non-empty. When they are, it records name
 * and token on the model's userInfo and hands the ticket to loginByCasUrl, which continues with
 * the same callback; otherwise it reports a failure string.
 */
package fenbevel.login;

import android.text.TextUtils;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OasisLoginUtil;

import java.util.List;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * 功能描述: 绑定Oasis用户后的Oasis登录回调
 */

public final class BindOasisLoginCallback extends LoginModel.LoginCallback<UserInfoBean> {

    private final BindOasisUserModel model;

    public BindOasisLoginCallback(BindOasisUserModel model, OasisCallback<UserInfoBean> callback) {
        model.super(callback);
        this.model = model;
    }

    @Override
    public void onRequestResponse(Response response) {
        try {
            Headers headers = response.headers();
            LogUtil.e("APP_LOGIN", "headers == " + headers.names());
            String result = headers.get("resultcode");

            // An absent header becomes -3 and is reported as "resultCode == -3". A non-numeric
            // value throws NumberFormatException and ends in onAnalyticDataError.
            int code = result == null ? -3 : Integer.parseInt(result);

            //1为 OK
            if (code == 1) {
                String refreshToken = headers.get("refreshtoken");
                String userName = headers.get("username");
                // All set-cookie values are collected, because the ticket may be in any one of
                // them.
                List<String> cookies = headers.values("set-cookie");
                String tgt = OasisLoginUtil.getCastGCInCookie(cookies);
                if (TextUtils.isEmpty(refreshToken) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(tgt)) {
                    callback.onFailure("refreshToken / userName / tgt null");
                } else {
                    // model.userInfo is the bean created in userLogin, so that call must come
                    // before this response is handled.
                    model.userInfo.setUserName(userName);
                    model.userInfo.setRefreshToken(refreshToken);
                    model.loginByCasUrl(tgt, callback);
                }
            } else {
                callback.onFailure("resultCode == " + code);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onAnalyticDataError();
        }
    }
}
