/*
 * Holds a config row with a left and a right RespRadioBean, a bottom placeholder flag and a
 * background drawable id. No constructor is declared, so a new instance starts with both beans
 * null, no placeholder and bgRes 0. The chained setters, each returning this, fill these in.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new.bean;

/**
 * 监控详情设备配置单双选框item数据
 */
public class DevMntCfgRadio {

    /**
     * 左边
     */
    private RespRadioBean leftRadioBean;

    /**
     * 右边
     */
    private RespRadioBean rightRadioBean;

    /**
     * 是否显示底部空
     */
    private boolean showPlaceholder;

    /**
     * 布局背景
     */
    private int bgRes;

    public int getBgRes() {
        return bgRes;
    }

    public RespRadioBean getLeftRadioBean() {
        return leftRadioBean;
    }

    public RespRadioBean getRightRadioBean() {
        return rightRadioBean;
    }

    public boolean isShowPlaceholder() {
        return showPlaceholder;
    }

    public DevMntCfgRadio setBgRes(int bgRes) {
        this.bgRes = bgRes;
        return this;
    }

    public DevMntCfgRadio setLeftRadioBean(RespRadioBean leftRadioBean) {
        this.leftRadioBean = leftRadioBean;
        return this;
    }

    public DevMntCfgRadio setRightRadioBean(RespRadioBean rightRadioBean) {
        this.rightRadioBean = rightRadioBean;
        return this;
    }

    public DevMntCfgRadio setShowPlaceholder(boolean showPlaceholder) {
        this.showPlaceholder = showPlaceholder;
        return this;
    }
}
