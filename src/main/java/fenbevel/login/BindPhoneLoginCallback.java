/*
 * Finishes login after a phone binding, using only the reply headers. resultcode 1 is success, and
 * it then needs a non-empty refresh token, a user name and a ticket found among the set-cookie
 * values. With all three, it stores name and token on the model's userInfo and passes the ticket
 * and the caller's callback to loginByCasUrl. A missing value or any other result code is reported
 * as a failure string.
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
 * 功能描述: 绑定手机号后Oasis登陆回调类
 */

public final class BindPhoneLoginCallback extends LoginModel.LoginCallback<UserInfoBean> {

    private final BindPhoneUserModel model;
    public BindPhoneLoginCallback(BindPhoneUserModel model, OasisCallback<UserInfoBean> callback) {
        model.super(callback);
        this.model = model;
    }

    @Override
    public void onRequestResponse(Response response) {
        try {
            Headers headers = response.headers();
            LogUtil.e("APP_LOGIN", "headers == " + headers.names());
            String result = headers.get("resultcode");
            // No resultcode header gives -3, so the failure text reads "resultCode == -3". A value
            // such as "ok" fails Integer.parseInt and is reported as a data error.
            int code = result == null ? -3 : Integer.parseInt(result);

            //1为 OK
            if (code == 1) {
                String refreshToken = headers.get("refreshtoken");
                String userName = headers.get("username");
                // Every set-cookie value is passed on, since any of them may carry the ticket.
                List<String> cookies = headers.values("set-cookie");
                String tgt = OasisLoginUtil.getCastGCInCookie(cookies);
                if (TextUtils.isEmpty(refreshToken) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(tgt)) {
                    callback.onFailure("refreshToken / userName / tgt null");
                } else {
                    // Relies on userLogin having created model.userInfo before the request was
                    // sent.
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
