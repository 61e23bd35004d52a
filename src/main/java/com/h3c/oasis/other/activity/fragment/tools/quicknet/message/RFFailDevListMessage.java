/*
 * Wraps a list of QNDeviceBean in a public field, reachable directly or through its getter and
 * setter, and null until set.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.message;

import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceBean;

import java.util.List;

public class RFFailDevListMessage {

    public List<QNDeviceBean> deviceList;

    public List<QNDeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<QNDeviceBean> deviceList) {
        this.deviceList = deviceList;
    }
}
