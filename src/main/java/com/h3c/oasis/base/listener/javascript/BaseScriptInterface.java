/*
 * Bridge exposed to page JavaScript: each @JavascriptInterface method checks its input, then
 * forwards to a swappable BaseOnScriptListener. Calls that affect the UI are posted through
 * OasisConstruct.runOnUiThread. getWebSaveData, webSaveData and webSendRequestByApp call the
 * listener directly on the thread WebView uses for JavaScript calls, and the first and last return
 * its answer synchronously. A null listener turns every call into a no-op or an empty or false
 * result.
 */
package com.h3c.oasis.base.listener.javascript;

import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.h3c.oasis.base.app.OasisConstruct;

/**
 * description：javascript接口
 */

public class BaseScriptInterface {

    public BaseOnScriptListener listener;

    public BaseScriptInterface(BaseOnScriptListener listener) {
        this.listener = listener;
    }

    /**
     * cookie过期
     */
    @JavascriptInterface
    public void onCookieTimeOutEvent() {
        // The listener is read inside the posted task, so a listener swapped or cleared before the
        // task runs decides the outcome.
        OasisConstruct.runOnUiThread(() -> {
            if (listener != null) {
                listener.onCookieInvalid();
            }
        });
    }

    /**
     * 获取用户本地的转储数据
     *
     * @param key 转储数据的key
     */
    @JavascriptInterface
    public String getWebSaveData(String key) {
        // An empty or null key, or no listener, returns "" without asking the listener.
        if (TextUtils.isEmpty(key) || listener == null) {
            return "";
        }
        return listener.onGetWebSaveData(key);
    }

    /**
     * 用户返回事件，该事件触发了原生处理代码
     */
    @JavascriptInterface
    public void webBackEvent() {
        webBackEvent(null);
    }

    /**
     * 用户返回事件，该事件触发了原生处理代码 (带action)
     *
     * @param action 网页返回事件action
     */
    @JavascriptInterface
    public void webBackEvent(final String action) {
        OasisConstruct.runOnUiThread(() -> {
            if (listener != null) {
                listener.onWebBackEvent(action);
            }
        });
    }

    /**
     * 网页使用系统已安装的浏览器打开。
     *
     * @param url 指定网页链接
     */
    @JavascriptInterface
    public void webOpenPhoneBrowser(final String url) {
        // An empty url is dropped here, before any hop to the UI thread.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        OasisConstruct.runOnUiThread(() -> {
            if (listener != null) {
                listener.onWebOpenPhoneBrowser(url);
            }
        });
    }

    /**
     * 转储服务端web页面数据文件
     *
     * @param jsonStr 转储数据
     */
    @JavascriptInterface
    public void webSaveData(final String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        if (listener != null) {
            listener.onWebSaveData(jsonStr);
        }
    }

    /**
     * 让app代理发送web请求
     *
     * @param webReqJson 请求数据, json格式, 必填字段：url, method:请求方法GET/POST; 选填字段: data:请求数据,
     *                   readTimeout:服务器返回数据时长;
     */
    @JavascriptInterface
    public boolean webSendRequestByApp(String webReqJson) {
        try {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            // Any failure, including malformed JSON or a null result from empty input, ends in the
            // catch and returns false.
            WebReqBean webReqBean = gson.fromJson(webReqJson, WebReqBean.class);
            String url = webReqBean.getUrl();
            String method = webReqBean.getMethod();
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(method) || listener == null) {
                return false;
            }
            // A missing or non-positive reqTime is stamped with the current epoch milliseconds.
            // For example, a body without reqTime parses as 0 and is replaced.
            if (webReqBean.getReqTime() <= 0) {
                webReqBean.setReqTime(System.currentTimeMillis());
            }
            return listener.onWebSendRequestByApp(webReqBean);
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 文件下载
     *
     * @param base64 base64文件格式数据
     */
    @JavascriptInterface
    public void blobDownFile(String base64) {
    }

    /**
     * 设置状态栏颜色
     *
     * @param color 状态颜色
     */
    @JavascriptInterface
    public void setStatusbar(final String color) {
        try {
            // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a color name. Anything else
            // throws, the catch ignores it, and no UI task is posted.
            final int parseColor = Color.parseColor(color);
            OasisConstruct.runOnUiThread(() -> {
                if (listener != null){
                    listener.onSetStatusBarColor(parseColor);
                }
            });
        } catch (Exception ignore) {
        }
    }

    /**
     * The new listener serves every later call, and also any posted task that has not yet run.
     */
    public void setListener(BaseOnScriptListener listener) {
        this.listener = listener;
    }

    public BaseOnScriptListener getListener() {
        return listener;
    }
}
