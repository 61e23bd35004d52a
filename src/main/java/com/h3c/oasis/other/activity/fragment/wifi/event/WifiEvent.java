/*
 * Carries a list of scanned access point beans, the currently selected index and a flag for
 * showing SSIDs. There is no constructor with arguments, so the fields start as null, 0 and false
 * until their setters are called.
 */
package com.h3c.oasis.other.activity.fragment.wifi.event;

import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;

import java.util.List;

/**
 * descritption:通过EventBus传递扫描到的ap数据
 *
 */
public class WifiEvent {
    private List<AreaApBean> areaApBeans;
    private int currentCheck;
    private boolean ssidShowFlag;

    public List<AreaApBean> getAreaApBeans() {
        return areaApBeans;
    }

    public int getCurrentCheck() {
        return currentCheck;
    }

    public boolean getSsidShowFlag() {
        return ssidShowFlag;
    }

    public void setAreaApBeans(List<AreaApBean> areaApBeans) {
        this.areaApBeans = areaApBeans;
    }

    public void setCurrentCheck(int currentCheck) {
        this.currentCheck = currentCheck;
    }

    public void setSsidShowFlag(boolean ssidShowFlag) {
        this.ssidShowFlag = ssidShowFlag;
    }
}
