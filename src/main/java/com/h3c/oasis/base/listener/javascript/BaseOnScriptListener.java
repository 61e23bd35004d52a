package com.h3c.oasis.base.listener.javascript;

/**
 * description：javascript 接口函数监听
 */

public interface BaseOnScriptListener {

    /**
     * 请求 ： getWebSaveData
     */
    String onGetWebSaveData(String key);

    /**
     * cookie 过期
     */
    void onCookieInvalid();

    /**
     * 请求 ： webBackEvent 中转函数
     */
    void onWebBackEvent(String action);

    /**
     * 回调 ： 使用系统已安装的浏览器打开网页
     *
     * @param url 指定网页链接
     */
    void onWebOpenPhoneBrowser(String url);

    /**
     * 回调 ： 保存服务端web页面数据文件
     *
     * @param jsonStr 转储数据
     */
    void onWebSaveData(String jsonStr);

    /**
     * 回调 ： app代理发送web请求
     *
     * @param webReqBean 请求数据
     */
    boolean onWebSendRequestByApp(WebReqBean webReqBean);

    /**
     * 设置状态栏背景颜色
     *
     * @param color 状态栏颜色
     */
    void onSetStatusBarColor(int color);

    /**
     * 是否禁用返回
     *
     * @param disable 是否禁用返回
     */
    void disableBack(boolean disable);
}
