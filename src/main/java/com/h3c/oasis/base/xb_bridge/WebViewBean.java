/*
 * Holds the parts of one hosted web page: its URL, a phone string, an int type, the WebView, its
 * SmartRefreshLayout, and the script and download helpers. Each is a public field with a getter
 * and setter.
 */
package com.h3c.oasis.base.xb_bridge;

import android.webkit.WebView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WebViewBean {
    public String url;
    public String phone;
    public int type;
    public WebView webView;
    public SmartRefreshLayout refreshLayout;
    public XBBaseJavaScriptUtil scriptUtil;
    public XBBaseDownloadListener downLoadListener;

    public XBBaseDownloadListener getDownLoadListener() {
        return downLoadListener;
    }

    public void setDownLoadListener(XBBaseDownloadListener downLoadListener) {
        this.downLoadListener = downLoadListener;
    }

    /**
     * Never returns null: an unset phone reads as an empty string, but the field itself can still
     * be null.
     */
    public String getPhone() {
        return phone == null ? "" : phone;
    }

    /**
     * Unlike the other setters, this one returns this, so calls can be chained.
     */
    public WebViewBean setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public XBBaseJavaScriptUtil getScriptUtil() {
        return scriptUtil;
    }

    public void setScriptUtil(XBBaseJavaScriptUtil scriptUtil) {
        this.scriptUtil = scriptUtil;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }
}
