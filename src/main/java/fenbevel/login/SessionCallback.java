/*
 * Finishes the session step: takes the cookie from the set-cookie header and sessionid from the
 * JSON body, stores both in userInfo and requests the user info.
 */
package fenbevel.login;

import android.text.TextUtils;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.utils.LogUtil;

import okhttp3.Response;

import org.json.JSONObject;

public final class SessionCallback
        extends LoginModel.LoginCallback<UserInfoBean> {
    public final LoginModel loginModel;

    public SessionCallback(LoginModel loginModel, OasisCallback<UserInfoBean> callback) {
        loginModel.super(callback);
        this.loginModel = loginModel;
    }

    @Override
    public final void onRequestResponse(Response response) {
        try {
            String cookie = response.header("set-cookie");
            // Only whether a cookie is present is logged, never its value.
            LogUtil.e("APP_LOGIN", "cookie == " + (TextUtils.isEmpty(cookie) ? "empty" : "present"));
            String result = this.getResponseResult(response);
            JSONObject json = new JSONObject(result);
            // getString throws when sessionid is missing, which lands in the catch and reports
            // onAnalyticDataError.
            String sessionId = json.getString("sessionid");
            // Both values are required and nothing is stored unless both are non-empty, because
            // getUserInfo sends the cookie.
            if (!TextUtils.isEmpty(cookie) && !TextUtils.isEmpty(sessionId)) {
                this.loginModel.userInfo.setCookie(cookie);
                this.loginModel.userInfo.setSessionId(sessionId);
                this.loginModel.getUserInfo(this.callback);
            } else {
                this.callback.onAnalyticDataError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onAnalyticDataError();
        }

    }
}
