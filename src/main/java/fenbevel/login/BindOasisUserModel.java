/*
 * Drives the bind-account flow for a third-party (openid) login. requestOpenidBindOasisUser sends
 * the bind request and routes the reply to BindOasisUserCallback. userLogin then logs in with a
 * refresh token through BindOasisLoginCallback. Both methods store their call in the inherited
 * currCall. userLogin also creates the shared userInfo that the login callback later fills in. The
 * message getters give the callbacks their localized failure texts.
 */
package fenbevel.login;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.user.OpenidBindOasisUserBean;
import com.h3c.oasis.other.model.user.IBindOasisUserFragmentModel;

import android.net.Uri;

import fenbevel.devicemonitor2.ReqUrlBuilder;

import okhttp3.Call;

public final class BindOasisUserModel extends LoginModel implements IBindOasisUserFragmentModel {

    @Override
    public void requestOpenidBindOasisUser(OpenidBindOasisUserBean requestBean, OasisCallback<Object> resultCallback) {
        StringBuilder urlBuilder = new StringBuilder();
        // The URL ends with the query "user_name=" followed by the bean's encoded name, and the same bean
        // is also sent as the request body.
        String url = ReqUrlBuilder.appendReqUrl(R.string.request_openid_bind_oasis_user, urlBuilder, "user_name=")
                .append(Uri.encode(requestBean.getName())).toString();
        Call call = OkHttpUtil.asyncRequest(url, null, requestBean);
        // currCall holds only the latest call, so a later request replaces this one.
        currCall = call;
        call.enqueue(new BindOasisUserCallback(this , resultCallback));
    }

    @Override
    public void userLogin(String refreshToken, OasisCallback<UserInfoBean> resultCallback) {
        // A fresh UserInfoBean is made on every attempt, so BindOasisLoginCallback fills this one
        // and never a bean left over from an earlier try; login type 1 is fixed here before any
        // reply arrives.
        userInfo = new UserInfoBean();
        userInfo.setRefreshToken(refreshToken);
        userInfo.setLoginType(1);
        String url = CommonConstants.getReqUrl(R.string.login_url_wechat)
                + "refreshToken=" + refreshToken;
        // The handler goes straight to asyncRequest, so no separate enqueue follows, unlike in
        // requestOpenidBindOasisUser.
        Call call = OkHttpUtil.asyncRequest(url, new BindOasisLoginCallback(this, resultCallback));
        currCall = call;
    }

    String getUsernameErrorMessage() {
        return getString(R.string.fragment_bind_oasis_user_model_username_or_password_error);
    }

    String getOpenidBoundMessage() {
        return getString(R.string.base_bind_oasis_user_openid_already_bind);
    }

    String getBindFailureMessage() {
        return getString(R.string.fragment_bind_oasis_user_model_bind_oasis_user_failure);
    }

}
