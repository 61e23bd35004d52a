/*
 * Takes the whole response body as the ticket and starts the session request against login_url
 * with it.
 */
package fenbevel.login;

import android.text.TextUtils;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.R;

import okhttp3.Response;

public final class TicketCallback
        extends LoginModel.LoginCallback<UserInfoBean> {
    public final LoginModel loginModel;

    public TicketCallback(LoginModel loginModel, OasisCallback<UserInfoBean> callback) {
        loginModel.super(callback);
        this.loginModel = loginModel;
    }

    @Override
    public final void onRequestResponse(Response response) {
        try {
            String result = this.getResponseResult(response);
            // An empty body stops the chain; nothing is parsed, so any non-empty text is accepted
            // as the ticket.
            if (TextUtils.isEmpty(result)) {
                this.callback.onAnalyticDataError();
            } else {
                String url = CommonConstants.getReqUrl(R.string.login_url);
                // The ticket is appended as is, without URL encoding: body "T-1" gives the
                // login_url value followed by "?ticket=T-1".
                url = url + "?ticket=" + result;
                this.loginModel.fetchSession(url, this.callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onAnalyticDataError();
        }

    }
}
