package com.h3c.oasis.base.view;

/**
 * 功能：提供view层基本的公共接口回调
 */

public interface IBaseView {

    /**
     * 用户cookie失效回调
     */
    void onUserCookieInvalid();

    /**
     * 用户自动切换个人账号成功回调
     */
    void onBackLoginSuccess();
}
