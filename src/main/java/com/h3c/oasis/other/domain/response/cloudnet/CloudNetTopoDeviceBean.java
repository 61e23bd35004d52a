/*
 * Describes one device in a topology view: channel and removed statuses, an alias and a serial.
 * Equality prefers the serial and falls back to the alias only when both serials are empty.
 */
package com.h3c.oasis.other.domain.response.cloudnet;

import android.text.TextUtils;

public class CloudNetTopoDeviceBean {

    private int channelStatus;
    private int removedStatus;
    private String devAlias;

    public int getRemovedStatus() {
        return removedStatus;
    }

    public void setRemovedStatus(int removedStatus) {
        this.removedStatus = removedStatus;
    }

    public String getDevAlias() {
        return devAlias;
    }

    public void setDevAlias(String devAlias) {
        this.devAlias = devAlias;
    }

    private String devSn;

    public int getChannelStatus() {
        return channelStatus;
    }

    public void setChannelStatus(int channelStatus) {
        this.channelStatus = channelStatus;
    }

    public String getDevSn() {
        return devSn;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }


    /**
     * When this devSn is non-empty, the serials alone decide. When it is empty, the other bean
     * must also have an empty serial, or the result is false; for example an empty serial here
     * against "X" there gives false. Only then are the aliases compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CloudNetTopoDeviceBean) {
            CloudNetTopoDeviceBean bean = (CloudNetTopoDeviceBean) obj;
            if (TextUtils.isEmpty(devSn)) {
                if (TextUtils.isEmpty(bean.getDevSn())) {
                    if (TextUtils.isEmpty(devAlias)) {
                        return TextUtils.equals(devAlias, bean.getDevAlias());
                    } else {
                        return devAlias.equals(bean.getDevAlias());
                    }
                } else {
                    return false;
                }
            } else {
                // A non-empty serial settles equality by itself; the alias and both status fields
                // are then ignored.
                return devSn.equals(bean.getDevSn());
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return TextUtils.isEmpty(devSn) ? 0 : devSn.hashCode();
    }
}
