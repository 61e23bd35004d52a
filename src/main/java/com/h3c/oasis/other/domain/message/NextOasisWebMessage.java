/*
 * Mutable message holding what a receiver needs to open a web view: url, untyped back message,
 * shop and menu context, display flags, status bar colours and a log file name. Only the implicit
 * no-argument constructor exists, so every field starts at its Java default (null, false or 0)
 * until its setter runs. getLogFile is the only getter that substitutes a value.
 */
package com.h3c.oasis.other.domain.message;

import android.text.TextUtils;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

/**
 * 跳转到OasisWebFragment 消息
 */

public class NextOasisWebMessage {

    private String url;
    /**
     * Untyped payload, so receivers must check and cast it themselves.
     */
    private Object backMessage;
    private boolean showLoading;//界面的加载动画
    private boolean showBackView;//是否显示返回 标签
    private boolean hideCloseView;//是否隐藏关闭 标签
    private ShopInfoBean shopInfoBean;
    private String menuId;
    private String logFile;//存储log 到哪儿
    private boolean hardware;
    /**
     * Both colour ints read 0 when their setters were never called.
     */
    private int statusBarColor;//状态栏颜色
    private int statusTextColor;//状态栏字体颜色

    public Object getBackMessage() {
        return backMessage;
    }



    /**
     * TextUtils.isEmpty treats null and "" alike, so both an unset name and setLogFile("") make
     * this return "oasis_default.log". Any non-empty name, even one of only spaces, is returned
     * unchanged.
     */
    public String getLogFile() {
        if(TextUtils.isEmpty(logFile)){
            return "oasis_default.log";
        }
        return logFile;
    }

    public String getMenuId() {
        return menuId;
    }

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public int getStatusTextColor() {
        return statusTextColor;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHardware() {
        return hardware;
    }

    public boolean isHideCloseView() {
        return hideCloseView;
    }

    public boolean isShowBackView() {
        return showBackView;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setBackMessage(Object backMessage) {
        this.backMessage = backMessage;
    }

    public void setHardware(boolean hardware) {
        this.hardware = hardware;
    }

    public void setHideCloseView(boolean hideCloseView) {
        this.hideCloseView = hideCloseView;
    }

    public void setLogFile(String logFile) {
        this.logFile = logFile;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }

    public void setShowBackView(boolean showBackView) {
        this.showBackView = showBackView;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public void setStatusTextColor(int statusTextColor) {
        this.statusTextColor = statusTextColor;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
