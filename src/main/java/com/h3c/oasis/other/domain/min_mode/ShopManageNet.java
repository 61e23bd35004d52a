/*
 * Holds one snapshot of a shop's network state: wired and wireless Network lists, each with its
 * own error code string, a gateway flag, and traffic and bandwidth trend beans. Every field is set
 * and read through plain accessors with no checks. Until its setter runs, each object field is
 * null and the gateway flag is false.
 */
package com.h3c.oasis.other.domain.min_mode;

import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;

import java.util.List;

public class ShopManageNet {
    private List<Network> wiredList;//有线网络list
    private String wiredCode;//有线网络错误码
    private List<Network> wirelessList;//无线网络list
    private String wirelessCode;//无线网络错误码
    private boolean hasGateWay;//是否有网关，false为无网关
    private TrendCountBean trendCountBean;//流量数据
    private TrendSpeedBean trendSpeedBean;//带宽数据

    public TrendCountBean getTrendCountBean() {
        return trendCountBean;
    }

    public TrendSpeedBean getTrendSpeedBean() {
        return trendSpeedBean;
    }

    public String getWiredCode() {
        return wiredCode;
    }

    /**
     * Returns the same list object that was passed to setWiredList, not a copy, so changes made
     * through either reference are seen by both.
     */
    public List<Network> getWiredList() {
        return wiredList;
    }

    public String getWirelessCode() {
        return wirelessCode;
    }

    public List<Network> getWirelessList() {
        return wirelessList;
    }

    public boolean isHasGateWay() {
        return hasGateWay;
    }

    public void setHasGateWay(boolean hasGateWay) {
        this.hasGateWay = hasGateWay;
    }

    public void setTrendCountBean(TrendCountBean trendCountBean) {
        this.trendCountBean = trendCountBean;
    }

    public void setTrendSpeedBean(TrendSpeedBean trendSpeedBean) {
        this.trendSpeedBean = trendSpeedBean;
    }

    public void setWiredCode(String wiredCode) {
        this.wiredCode = wiredCode;
    }

    /**
     * The caller's list is stored by reference, so later edits to it show up here. The same holds
     * for setWirelessList.
     */
    public void setWiredList(List<Network> wiredList) {
        this.wiredList = wiredList;
    }

    public void setWirelessCode(String wirelessCode) {
        this.wirelessCode = wirelessCode;
    }

    public void setWirelessList(List<Network> wirelessList) {
        this.wirelessList = wirelessList;
    }
}
