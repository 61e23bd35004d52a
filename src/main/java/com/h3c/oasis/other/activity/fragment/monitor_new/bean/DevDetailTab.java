/*
 * Lists the three tabs of the device detail screen, each carrying the string resource id of its
 * label, which getText returns.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new.bean;

import com.h3c.oasis.other.R;

/**
 * 监控详细信息Tab类型
 */
public enum DevDetailTab {
    /**
     * 设备配置
     */
    DEV_CONFIG(R.string.oasis_device_config),
    /**
     * 设备监控
     */
    DEV_MONITOR(R.string.device_monitor_ability_monitor),
    /**
     * 设备运营
     */
    DEV_OPERATE(R.string.device_monitor_common_operation);

    private final int text;

    DevDetailTab(int text) {
        this.text = text;
    }

    public int getText() {
        return text;
    }
}
