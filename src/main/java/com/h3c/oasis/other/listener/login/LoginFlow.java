/*
 * Drives login as a chain of asynchronous OkHttp requests. Each request is handled by a
 * LoginStepCallback subclass that parses the response and calls the next request method here,
 * passing along one UserInfoBean that the steps fill in. Login type 1 starts with a refresh-token
 * request whose callback feeds a cached CASTGC into requestCasUrl; other types start at
 * requestCasUrl with none. The order is then CAS URL, TGT (skipped when a CASTGC is cached),
 * ticket and cookie. Results reach the Callback only through notifySuccess and notifyFailure.
 */
package com.h3c.oasis.other.listener.login;

import android.content.Context;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.view.fragment.BaseFragment;
import com.h3c.oasis.other.R;
import fenbevel.login2.LoginStep;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONException;

public final class LoginFlow {
    /**
     * Held weakly, so once the fragment is collected both notify methods return without calling
     * back.
     */
    private final WeakReference<BaseFragment> fragmentRef;
    private final Callback callback;

    public LoginFlow(BaseFragment fragment, Callback callback) {
        this.fragmentRef = new WeakReference<>(fragment);
        this.callback = callback;
    }

    public final void login() {
        UserInfoBean bean = new UserInfoBean();
        if (UserManager.getLoginType() == 1) {
            Context mContext = OasisConstruct.getContext();
            String fileName = CommonConstants.SP_FILE_NAME_USER_INFO;
            String key = CommonConstants.SP_KEY_REFRESH_TOKEN;
            String lastRefreshToken = SpUtil.getValue(mContext, fileName, key, "");
            String wechatLoginUrl = CommonConstants.getReqUrl(R.string.login_url_wechat);
            // The stored refresh token, or an empty string when none is saved, is appended
            // straight after the configured URL with no separator added here.
            String refreshTokenUrl = wechatLoginUrl + "refreshToken=" + lastRefreshToken;
            OkHttpUtil.asyncRequest(refreshTokenUrl, new WeChatLoginCallback(this, LoginStep.WeChatLogin, bean));
        } else {
            requestCasUrl(bean, null);
        }
    }

    /**
     * Entry to the CAS chain for every login type. castgc is null for a fresh login and holds the
     * cached value after the refresh-token step.
     */
    public final void requestCasUrl(UserInfoBean bean, String castgc) {
        String url = CommonConstants.getReqUrl(R.string.login_url);
        OkHttpUtil.asyncRequest(
                url,
                new CasUrlCallback(this, LoginStep.requestCasUrl, castgc, bean)
        );
    }

    /**
     * Posts the saved user name and password to cas_url, with login_url as the service; each value
     * is an empty string when absent. Login type 2 also sends am=MD5 alongside the stored
     * password.
     */
    public final void requestTgt(UserInfoBean bean, String casUrl) {
        Context mContext = OasisConstruct.getContext();
        FormBody.Builder builder = new FormBody.Builder()
                .add("username", SpUtil.getValue(mContext, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_USER_NAME, ""))
                .add("password", SpUtil.getValue(mContext, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_USER_PASSWORD, ""))
                .add("service", CommonConstants.getReqUrl(R.string.login_url));

        if (UserManager.getLoginType() == 2) {
            builder.add("am", "MD5");
        }
        OkHttpUtil.asyncRequest(
                casUrl,
                builder.build(),
                new TgtCallback(this, LoginStep.requestTGT, bean)
        );
    }

    /**
     * castgcUrl is the full TGT URL, either built from a cached CASTGC or taken from the TGT
     * response.
     */
    public final void requestTicket(UserInfoBean bean, String castgcUrl) {
        FormBody formBody = new FormBody.Builder()
                .add("service", CommonConstants.getReqUrl(R.string.login_url))
                .build();
        OkHttpUtil.asyncRequest(
                castgcUrl,
                formBody,
                new TicketCallback(this, LoginStep.requestTicket, bean)
        );
    }

    /**
     * A plain request on the ticket URL; CookieCallback completes the flow from its response.
     */
    public final void requestCookie(UserInfoBean bean, String ticketUrl) {
        OkHttpUtil.asyncRequest(
                ticketUrl,
                new CookieCallback(this, LoginStep.requestCookie, bean)
        );
    }

    public static void checkNetworkThenNotify(LoginFlow loginFlow, LoginStep loginStep) {
        // Dereferences the argument so that a null flow fails here with a NullPointerException.
        loginFlow.getClass();
        NetworkUtil.checkNetworkIsAvailable(new NetworkCheckCallback(loginFlow, loginStep));
    }

    public static void notifySuccess(LoginFlow loginFlow, UserInfoBean bean) {
        BaseFragment fragment = loginFlow.fragmentRef.get();
        // Checked on every notification: a collected fragment, or one whose view is destroyed,
        // gets no callback and the result is dropped.
        if (fragment == null || fragment.isDestroyView()) {
            return;
        }

        loginFlow.callback.onLoginSuccess(bean);
    }

    public static void notifyFailure(LoginFlow loginFlow, LoginStep loginStep, int[] errorArr) {
        BaseFragment fragment = loginFlow.fragmentRef.get();
        if (fragment == null || fragment.isDestroyView()) {
            return;
        }
        loginFlow.callback.onLoginFailure(loginStep, errorArr);
    }

    /**
     * An inner class, so each step callback is bound to its LoginFlow through
     * loginFlow.super(step). Transport errors and exceptions from parseResponse both end in
     * checkNetworkThenNotify for this step.
     */
    public abstract class LoginStepCallback extends OkHttpCallback {
        public final LoginStep loginStep;

        public LoginStepCallback(LoginStep loginStep) {
            this.loginStep = loginStep;
        }

        @Override
        public final void onFailure(Call call, IOException e) {
            super.onFailure(call, e);
            checkNetworkThenNotify(LoginFlow.this, loginStep);
        }

        @Override
        public final void onRequestResponse(Call call, Response response) {
            try {
                parseResponse(response);
            } catch (Exception e) {
                // Wrapping in IOException reuses onFailure. A bad body, such as a missing JSON
                // field or a non-numeric header, is then reported like a network failure of the
                // same step.
                onFailure(call, new IOException(e));
            }
        }

        public abstract void parseResponse(Response response) throws IOException, JSONException;
    }
}
