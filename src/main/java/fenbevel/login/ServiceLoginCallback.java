/*
 * Handles the reply to loginWithPassword the same way CaptchaLoginCallback handles the captcha
 * reply: the URL found in the form becomes the ticket request target, and its last path segment
 * the stored CASTGC.
 */
package fenbevel.login;

import android.text.TextUtils;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.utils.OasisLoginUtil;

import okhttp3.Response;

public final class ServiceLoginCallback
        extends LoginModel.LoginCallback<UserInfoBean> {
    public final LoginModel loginModel;

    public ServiceLoginCallback(LoginModel loginModel, OasisCallback<UserInfoBean> callback) {
        loginModel.super(callback);
        this.loginModel = loginModel;
    }

    @Override
    public final void onRequestResponse(Response response) {
        try {
            String responseResult = this.getResponseResult(response);
            String gc = OasisLoginUtil.getCastGCInForm(responseResult);
            // An empty result stops the chain with onAnalyticDataError before userInfo is touched.
            if (TextUtils.isEmpty(gc)) {
                this.callback.onAnalyticDataError();
            } else {
                String castGc = gc.substring(gc.lastIndexOf("/") + 1);
                this.loginModel.userInfo.setCASTGC(castGc);
                this.loginModel.requestServiceTicket
                        (gc, this.callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onAnalyticDataError();
        }
    }
}
