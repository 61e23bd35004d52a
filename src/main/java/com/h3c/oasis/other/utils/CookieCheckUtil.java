/*
 * Checks whether the stored login cookie is still accepted by calling the user-info endpoint, and
 * reports one Result to the caller's Callback. A failed request triggers a network probe to tell a
 * server failure from a lost connection. An invalid cookie either gets reported or leads to a
 * backstage login, depending on the tenant type. Every outcome is posted through
 * OasisConstruct.runOnUiThread, so Callback implementations can touch views.
 */
package com.h3c.oasis.other.utils;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallbackImpl;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.model.impl.BackstageLoginModel;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.OasisLoginUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.R;

import java.io.IOException;

import fenbevel.minmode.UserNameAppender;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * check cookie are valid, if not, relogin
 */
public class CookieCheckUtil {
    private static final String TAG = "CookieCheck";

    /**
     * check cookie
     */
    public static void getOasisUserInfo(Callback callback) {
        // The request URL is the get_user_info address with the user name appended, and it is sent
        // with UserManager's current cookie.
        OkHttpUtil.asyncRequest(UserNameAppender.appendUserName(new StringBuilder().append(CommonConstants.getReqUrl(R.string.get_user_info))),
                UserManager.getCookie(), new OkHttpCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        //判断是否断网
                        NetworkUtil.checkNetworkIsAvailable(new OasisObserver<Boolean>() {
                            @Override
                            public void onNext(final Boolean available) {
                                OasisConstruct.runOnUiThread(
                                        () -> callback.onCookieCheckResult(available ? Result.REQ_FAILURE : Result.NETWORK_ERROR));
                            }
                        });
                    }

                    @Override
                    public void onRequestResponse(Call call, Response response) {
                        try {
                            Request request = response.request();
                            // The response result and its originating request are judged by
                            // OasisLoginUtil. A valid cookie goes straight to COOKIE_VALID.
                            if (OasisLoginUtil.checkCookieIsInvalid(getResponseResult(response), request)) {
                                LogUtil.e(TAG, "backstageLogin");
                                //子租户账号cookie失效不需要重新登录，并进行提示
                                if (UserManager.isManageTenant()) {
                                    OasisConstruct.runOnUiThread(
                                            () -> callback.onCookieCheckResult(Result.COOKIE_INVALID));
                                } else {
                                    // The final result comes through LoginCallback once the
                                    // backstage login finishes.
                                    BackstageLoginModel.getInstance().backstageLogin(
                                            new LoginCallback(callback));
                                }

                            } else {
                                OasisConstruct.runOnUiThread(
                                        () -> callback.onCookieCheckResult(Result.COOKIE_VALID));
                            }
                        } catch (Exception e) {
                            // Any exception while reading or checking the response is reported as
                            // REQ_FAILURE, so the caller still gets a result.
                            LogUtil.e(TAG, e.getMessage());
                            OasisConstruct.runOnUiThread(
                                    () -> callback.onCookieCheckResult(Result.REQ_FAILURE));
                        }
                    }
                }, new boolean[0]);
    }

    /**
     * Maps the backstage login outcome onto Result: success becomes COOKIE_VALID and an invalid
     * cookie becomes COOKIE_INVALID.
     */
    public static class LoginCallback extends OasisCallbackImpl<Object> {
        private final Callback callback;

        public LoginCallback(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onBackLoginSuccess() {
            OasisConstruct.runOnUiThread(() -> {
                LogUtil.e(TAG, "onBackLoginSuccess");
                callback.onCookieCheckResult(Result.COOKIE_VALID);
            });
        }

        @Override
        public void onCookieInvalid() {
            OasisConstruct.runOnUiThread(() -> {
                LogUtil.e(TAG, "onCookieInvalid");
                callback.onCookieCheckResult(Result.COOKIE_INVALID);
            });
        }
    }

    /**
     * The single outcome that getOasisUserInfo hands to Callback.
     */
    public enum Result {
        /**
         * 网络异常
         */
        NETWORK_ERROR,
        /**
         * 请求失败
         */
        REQ_FAILURE,
        /**
         * 有效或登录成功
         */
        COOKIE_VALID,
        /**
         * cookie 失效
         */
        COOKIE_INVALID
    }

    /**
     * Receives the check's result on the UI thread.
     */
    public interface Callback {
        /**
         * 请求回调
         *
         * @param result 请求结果
         */
        void onCookieCheckResult(Result result);
    }
}
