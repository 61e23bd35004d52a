/*
 * Wraps a single QNDeviceListBean, null until setDeviceListBean is called, with a matching getter
 * for whoever receives the message.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.message;

import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceListBean;

public class RFOfflineDeviceMessage {

    private QNDeviceListBean  deviceListBean;

    public QNDeviceListBean getDeviceListBean() {
        return deviceListBean;
    }

    public void setDeviceListBean(QNDeviceListBean deviceListBean) {
        this.deviceListBean = deviceListBean;
    }

}
