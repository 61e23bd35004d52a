/*
 * Holds the interface name and type used by the trend view. getIfName turns a null name into "",
 * and toString returns that value, so the object prints as its interface name.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new.bean;

/**
 * 监控详情趋势当前接口名称对象
 */
public class DevMntIfBean {
    /**
     * 接口名称
     */
    private String ifName;

    /**
     * 设备接口类型
     */
    private int ifType;

    public String getIfName() {
        return null == ifName ? "" : ifName;
    }

    public int getIfType() {
        return ifType;
    }

    public DevMntIfBean setIfName(String ifName) {
        this.ifName = ifName;
        return this;
    }

    public void setIfType(int ifType) {
        this.ifType = ifType;
    }

    @Override
    public String toString() {
        return getIfName();
    }
}
