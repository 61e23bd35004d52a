/*
 * Carries a device serial and MAC, both given to the only constructor, plus a QNDeviceListBean
 * that stays null until setBean is called. There is no no-argument constructor, so a sender must
 * supply both identifiers up front. All three values can still be replaced later through the
 * setters.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.message;

import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceListBean;

public class RFDeviceList2Message {

    private QNDeviceListBean bean;
    private String           devSn;
    private String           devMac;
    public RFDeviceList2Message(String devSn, String devMac) {
        this.devSn = devSn;
        this.devMac = devMac;
    }

    public QNDeviceListBean getBean() {
        return bean;
    }

    public String getDevMac() {
        return devMac;
    }

    public String getDevSn() {
        return devSn;
    }

    public void setBean(QNDeviceListBean bean) {
        this.bean = bean;
    }

    public void setDevMac(String devMac) {
        this.devMac = devMac;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }
}
