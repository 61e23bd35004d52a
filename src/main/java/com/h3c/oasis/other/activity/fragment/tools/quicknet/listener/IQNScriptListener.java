/*
 * Callbacks that the quick-network page's JavaScript bridge hands to the host: calling a number,
 * leaving the web view, opening authentication, Wi-Fi monitoring, support, configuration end,
 * status bar colour, the mobile data prompt and token timeout. onGetDisplayFrameHeight is the only
 * method that returns a value to the page.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.listener;

import com.h3c.oasis.base.listener.javascript.BaseOnScriptListener;

/**
 * JavaScriptInterface回调的方法
 */
public interface IQNScriptListener extends BaseOnScriptListener {

    void onWebToSystemDialLayout(String phoneNumber);

    /**
     * 退出WebView方法调用
     */
    void onWebExitEvent(String type);

    /**
     * 跳转一键认证页面
     */
    void onWebOpenGotoRF(String project_name_key);

    /**
     * 停止WiFi状态监听
     */
    void onWebStopWiFiStatusListener();

    void onWebCustomerService();

    /**
     * 配置完成
     */
    void onWebConfigFinish(String qr);

    /**
     * 设置状态栏颜色
     */
    @Override
    void onSetStatusBarColor(int color);

    /**
     * 获取显示区域的高度
     */
    int onGetDisplayFrameHeight();

    /**
     * 显示移动数据开启提醒框
     */
    void onShowMobileDataDialog();

    /**
     * token超时 退出登录
     */
    void onTokenTimeout();
}
