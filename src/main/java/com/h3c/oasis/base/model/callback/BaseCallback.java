/*
 * Turns OkHttp results into OasisCallback events. On failure it ignores cancelled calls, logs
 * through the parent, then checks connectivity to choose between a failure message, a timeout or a
 * network error. On a response it drops cancelled calls, reports 5xx as service busy, reads the
 * body, and in debug builds flags a dev-server outage. It then either starts a background login
 * when the cookie is invalid or passes the body string to the subclass's onResponse. Any exception
 * thrown while handling a response becomes onGetDataError.
 */
package com.h3c.oasis.base.model.callback;

import com.h3c.oasis.base.R;
import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.impl.BackstageLoginModel;
import com.h3c.oasis.base.utils.OasisLoginUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseCallback<H> extends OkHttpCallback {

    public OasisCallback<H> callback;

    public BaseCallback(OasisCallback<H> callback) {
        this.callback = callback;
    }

    /**
     * errors of webConnection failed
     * @return 请求失败时提示信息的资源id
     */
    public int getCallbackOnFailureReason() {
        return R.string.oasis_request_failure;
    }

    /**
     * 权限不足时回调
     *
     * @param license 当前权限
     */
    public void onLackLicense(int license) {
        callback.onLackLicense(license);
    }

    @Override
    public String getRequestUrl() {
        return requestUrl;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (call.isCanceled()) {
            // cancel http should not back error message
            return;
        }
        super.onFailure(call, e);

        // The connectivity check is asynchronous, so the callback event arrives later, through the
        // observer.
        checkNetworkIsAvailable(e, callback, getCallbackOnFailureReason());
    }

    /**
     * 表示无权限访问,不登出的情况下使用
     */
    public void onPermissionDeny() {
        callback.onPermissionDeny();
    }

    @Override
    public void onRequestResponse(Call call, Response response) {
        try {
            if (call.isCanceled()) {
                return;
            }
            // For example, 503 reports service busy and stops; 404 still goes on to body parsing.
            if (response.code() >= 500) {
                callback.onFailure(CommonConstants.getString(R.string.oasis_service_busy));
                return;
            }
            onRequestResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onGetDataError();
        }
    }

    public void onRequestResponse(Response response) throws IOException {
        Request request = response.request();
        // Reading the body consumes it, and the parent closes the response after this method
        // returns, so the body string is the only copy available.
        String result = getResponseResult(response);

        if (AppConfig.DEBUG && checkIsRDDown(result)) {
            callback.onFailure("RD is down!");
            return;
        }

        if (OasisLoginUtil.checkCookieIsInvalid(result, request)) {
            // With any value other than 1 the caller just gets an empty failure message; in both
            // branches onResponse is skipped, so subclasses never see a body from an invalid
            // cookie.
            if (CommonConstants.isDoBackstageLogin() == 1) {
                BackstageLoginModel.getInstance().backstageLogin(callback);
            } else {
                callback.onFailure("");
            }
        } else {
            onResponse(result);
        }
    }

    public abstract void onResponse(String result);
}
