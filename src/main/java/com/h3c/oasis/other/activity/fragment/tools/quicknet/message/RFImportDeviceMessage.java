/*
 * Pairs a QNDeviceListBean with a from string. Both start null, are filled by the setters before
 * the message is passed on, and are read by the receiver through the getters.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.message;

import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceListBean;

public class RFImportDeviceMessage {

    private QNDeviceListBean  deviceListBean;
    private String            from;

    public QNDeviceListBean getDeviceListBean() {
        return deviceListBean;
    }

    public String getFrom() {
        return from;
    }

    public void setDeviceListBean(QNDeviceListBean deviceListBean) {
        this.deviceListBean = deviceListBean;
    }

    public void setFrom(String from) {
        this.from = from;
    }

}
