/*
 * Carries the settings for opening XBWebActivity: the page URL, the log file name, status bar and
 * loading options, a top margin and an object that the page returns. It is a plain mutable holder
 * that BridgeImpl fills and posts through EventBus. Fields without initializers keep the Java
 * defaults of false, 0 or null.
 */
package com.h3c.xiaobeiapp;

import android.text.TextUtils;

/**
 * 描述：小贝WebActivity传值实体类
 */
public class NextXBWebMessage {
    private boolean statusBar = false;

    private boolean showLoading;

    private String url;

    private String logFile;

    /**
     * Holds a packed ARGB int; for example, BridgeImpl passes 0xFF000000, which is opaque black.
     */
    private int statusBarColor;

    private int statusTextColor;
    //打开页面，回调出去的参数
    private Object backMessage;

    //隐藏关闭按钮
    private boolean hideCloseView;

    private boolean hardware;

    /**
     * Starts at 0, which means no top margin until a caller sets one.
     */
    private int marginTop = 0;

    private boolean loadingTop = false;

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public boolean isLoadingTop() {
        return loadingTop;
    }

    public void setLoadingTop(boolean loadingTop) {
        this.loadingTop = loadingTop;
    }

    /**
     * Kept as a string, separate from the int statusBarColor, and nothing here parses or checks
     * it.
     */
    private String colorCode;

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public boolean isStatusBar() {
        return statusBar;
    }

    public void setStatusBar(boolean statusBar) {
        this.statusBar = statusBar;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Falls back to "xb_default.log" when logFile is null or empty, so readers always get a file
     * name; BridgeImpl sets "min_mode_scheme.log".
     */
    public String getLogFile() {
        return TextUtils.isEmpty(logFile) ? "xb_default.log" : logFile;
    }

    public void setLogFile(String logFile) {
        this.logFile = logFile;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public int getStatusTextColor() {
        return statusTextColor;
    }

    public void setStatusTextColor(int statusTextColor) {
        this.statusTextColor = statusTextColor;
    }

    public Object getBackMessage() {
        return backMessage;
    }

    public void setBackMessage(Object backMessage) {
        this.backMessage = backMessage;
    }

    public boolean isHideCloseView() {
        return hideCloseView;
    }

    public void setHideCloseView(boolean hideCloseView) {
        this.hideCloseView = hideCloseView;
    }

    public boolean isHardware() {
        return hardware;
    }

    /**
     * BridgeImpl sets this to true for the message center page.
     */
    public void setHardware(boolean hardware) {
        this.hardware = hardware;
    }
}
