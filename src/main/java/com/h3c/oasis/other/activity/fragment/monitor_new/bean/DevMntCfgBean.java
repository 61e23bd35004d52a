/*
 * Holds one plain device config row: the label's string resource id, flags for a bottom divider
 * line and a bottom placeholder, and a background drawable id. Each setter returns this, so a row
 * can be built in one chain. ACDetailFragment identifies a clicked row by comparing getText with
 * R.string ids, so the label id also acts as the row's identity.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new.bean;

/**
 * 监控详情设备配置item数据
 */
public class DevMntCfgBean {
    /**
     * 文本
     */
    private int text;

    /**
     * 是否显示底部线条
     */
    private boolean showLine;

    /**
     * 是否显示底部空
     */
    private boolean showPlaceholder;

    /**
     * 布局背景
     */
    private int bgRes;

    public DevMntCfgBean(int text) {
        this.text = text;
    }

    public int getBgRes() {
        return bgRes;
    }

    public int getText() {
        return text;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public boolean isShowPlaceholder() {
        return showPlaceholder;
    }

    public DevMntCfgBean setBgRes(int bgRes) {
        this.bgRes = bgRes;
        return this;
    }

    public DevMntCfgBean setShowLine(boolean showLine) {
        this.showLine = showLine;
        return this;
    }

    public DevMntCfgBean setShowPlaceholder(boolean showPlaceholder) {
        this.showPlaceholder = showPlaceholder;
        return this;
    }

    public DevMntCfgBean setText(int text) {
        this.text = text;
        return this;
    }
}
