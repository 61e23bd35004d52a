/*
 * Holds a config section title: its string resource id, whether its child data is shown, a bottom
 * placeholder flag and a background id. The empty constructor and chained setters let a caller
 * build a title in one expression. ACDetailFragment builds the wifi config title this way, then
 * restyles and reuses it after wifi data loads.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new.bean;

/**
 * 监控详情设备配置item标题数据
 */
public class DevMntCfgTitle {
    /**
     * 标题
     */
    private int text;

    /**
     * 是否显示子数据 false隐藏 true显示
     */
    private boolean showConfig;

    /**
     * 是否显示底部空
     */
    private boolean showPlaceholder;

    /**
     * 布局背景
     */
    private int bgRes;

    public DevMntCfgTitle(int text) {
        this.text = text;
    }

    public DevMntCfgTitle() {
    }

    public int getBgRes() {
        return bgRes;
    }

    public int getText() {
        return text;
    }

    public boolean isShowConfig() {
        return showConfig;
    }

    public boolean isShowPlaceholder() {
        return showPlaceholder;
    }

    public DevMntCfgTitle setBgRes(int bgRes) {
        this.bgRes = bgRes;
        return this;
    }

    public DevMntCfgTitle setShowConfig(boolean showConfig) {
        this.showConfig = showConfig;
        return this;
    }

    public DevMntCfgTitle setShowPlaceholder(boolean showPlaceholder) {
        this.showPlaceholder = showPlaceholder;
        return this;
    }

    public DevMntCfgTitle setText(int text) {
        this.text = text;
        return this;
    }
}
