/*
 * Holds one device operate row with the same shape as DevMntCfgBean: a label resource id, divider
 * and placeholder flags, a background id, and chained setters. ACDetailFragment builds six of
 * these and groups them visually by choosing top, plain or bottom backgrounds together with a
 * divider or a placeholder.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new.bean;

/**
 * 监控详情设备运营item数据
 */
public class DevMntOperateBean {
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

    public DevMntOperateBean(int text) {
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

    public DevMntOperateBean setBgRes(int bgRes) {
        this.bgRes = bgRes;
        return this;
    }

    public DevMntOperateBean setShowLine(boolean showLine) {
        this.showLine = showLine;
        return this;
    }

    public DevMntOperateBean setShowPlaceholder(boolean showPlaceholder) {
        this.showPlaceholder = showPlaceholder;
        return this;
    }

    public DevMntOperateBean setText(int text) {
        this.text = text;
        return this;
    }
}
