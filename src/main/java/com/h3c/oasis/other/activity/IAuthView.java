/*
 * View callbacks for three authorization requests: query, online activation and release. Each
 * reports success with a JSON string or failure with a message.
 */
package com.h3c.oasis.other.activity;

import com.h3c.oasis.base.view.IBaseView;

public interface IAuthView extends IBaseView {


    /**
     * 查询授权请求成功
     */
    void queryOnlineRequestSuccess(String jsonData);

    /**
     * 查询授权请求失败
     */
    void queryOnlineRequestFailure(String message);

    /**
     * 线上激活请求成功
     */
    void authRequestSuccess(String jsonData);

    /**
     * 线上激活请求失败
     */
    void authRequestFailure(String message);

    /**
     * 解除授权请求成功
     */
    void offlineRequestSuccess(String jsonData);

    /**
     * 解除授权请求失败
     */
    void offlineRequestFailure(String message);

}
