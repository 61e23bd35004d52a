/*
 * Reads cas_url from the login_url reply and submits the stored captcha to it, the captcha
 * counterpart of CasUrlCallback.
 */
package fenbevel.login;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.model.callback.OasisCallback;

import okhttp3.Response;

import org.json.JSONObject;

public final class CasRedirectCallback extends LoginModel.LoginCallback<UserInfoBean> {
    public final LoginModel loginModel;
    public final String captcha;

    public CasRedirectCallback(LoginModel loginModel, OasisCallback<UserInfoBean> callback,
                        String captcha) {
        loginModel.super(callback);
        this.loginModel = loginModel;
        this.captcha = captcha;
    }

    @Override
    public final void onRequestResponse(Response response) {
        try {
            String result = this.getResponseResult(response);
            JSONObject jsonObject = new JSONObject(result);
            // A reply without cas_url throws JSONException and ends the chain with
            // onAnalyticDataError instead of submitting.
            String casUrl = jsonObject.getString("cas_url");
            this.loginModel.submitCaptcha(casUrl, captcha, this.callback);
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onAnalyticDataError();
        }

    }
}
