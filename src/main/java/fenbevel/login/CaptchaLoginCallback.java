/*
 * Handles the reply to submitCaptcha: pulls the URL out of the returned form, stores its last path
 * segment as CASTGC and asks for a service ticket with the full URL.
 */
package fenbevel.login;

import android.text.TextUtils;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.utils.OasisLoginUtil;

import okhttp3.Response;

public final class CaptchaLoginCallback
        extends LoginModel.LoginCallback<UserInfoBean> {
    public final LoginModel loginModel;

    public CaptchaLoginCallback(LoginModel loginModel, OasisCallback<UserInfoBean> callback) {
        loginModel.super(callback);
        this.loginModel = loginModel;
    }

    @Override
    public final void onRequestResponse(Response response) {
        try {
            String result = this.getResponseResult(response);
            String serviceUrl = OasisLoginUtil.getCastGCInForm(result);
            if (TextUtils.isEmpty(serviceUrl)) {
                this.callback.onAnalyticDataError();
            } else {
                // Keeps the text after the last slash: "a/b/XYZ" gives "XYZ"; with no slash,
                // lastIndexOf is -1 and the whole string is kept.
                String castGc = serviceUrl.substring(serviceUrl.lastIndexOf("/") + 1);
                this.loginModel.userInfo.setCASTGC(castGc);
                this.loginModel.requestServiceTicket(serviceUrl, this.callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a parse failure, ends the chain with onAnalyticDataError.
            this.callback.onAnalyticDataError();
        }

    }
}
