/*
 * Reads cas_url from the login_url reply and picks the next step: a password login when no gc was
 * given, otherwise a ticket request built from cas_url and gc.
 */
package fenbevel.login;

import android.text.TextUtils;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.model.callback.OasisCallback;

import okhttp3.Response;

import org.json.JSONObject;

public final class CasUrlCallback
        extends LoginModel.LoginCallback<UserInfoBean> {
    public final LoginModel loginModel;
    public final String castGc;

    public CasUrlCallback(LoginModel loginModel, OasisCallback<UserInfoBean> callback,
                   String castGc) {
        loginModel.super(callback);
        this.loginModel = loginModel;
        this.castGc = castGc;
    }

    @Override
    public final void onRequestResponse(Response response) {
        try {
            String result = this.getResponseResult(response);
            JSONObject json = new JSONObject(result);
            String casUrl = json.getString("cas_url");
            if (TextUtils.isEmpty(castGc)) {
                this.loginModel.loginWithPassword(casUrl, this.callback);
            } else {
                // Joins with exactly one slash: "x/tickets" and "x/tickets/" with gc "T1" both
                // give "x/tickets/T1".
                String ticket = casUrl + (casUrl.endsWith("/") ? "" : "/") + castGc;
                // The gc is stored as CASTGC here, just as the password path stores the segment it
                // extracts after its own request.
                this.loginModel.userInfo.setCASTGC(castGc);
                this.loginModel.requestServiceTicket(ticket, this.callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onAnalyticDataError();
        }

    }
}
