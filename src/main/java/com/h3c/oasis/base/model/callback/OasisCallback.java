/*
 * Receives a request's outcome: one success method plus separate kinds of failure. In the shown
 * code, BaseCallback and OkHttpCallback choose among onFailure, onNetworkError, onRequestTimeOut
 * and onGetDataError from the HTTP status, connectivity and exceptions. onLackLicense and
 * onPermissionDeny are forwarded from BaseCallback helpers.
 */
package com.h3c.oasis.base.model.callback;

public interface OasisCallback<O> {

    /**
     * 数据请求成功回调
     *
     * @param result
     */
    void onSuccess(O result);

    /**
     * 网络异常
     */
    void onNetworkError();

    /**
     * 请求失败
     *
     * @param msg 所需要提示的错误信息
     */
    void onFailure(String msg);

    /**
     * 请求超时
     */
    void onRequestTimeOut();

    /**
     * cookie过期
     */
    void onCookieInvalid();

    /**
     * 数据解析错误
     */
    void onAnalyticDataError();

    /**
     * 数据获取错误
     */
    void onGetDataError();

    /**
     * 权限不足
     *
     * @param license
     */
    void onLackLicense(int license);

    /**
     * 表示无权限访问,不登出的情况下使用
     */
    void onPermissionDeny();

    /**
     * 后台登陆成功回调
     */
    void onBackLoginSuccess();

}
