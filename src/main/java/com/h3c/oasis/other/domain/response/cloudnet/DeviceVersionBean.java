/*
 * The version state of one cloud-net device: its serial and verCode (0 when an update is
 * pending), and for a pending update the DeviceVersion fields of the new version (url, size,
 * type, version, description).
 */
package com.h3c.oasis.other.domain.response.cloudnet;

import com.h3c.oasis.other.domain.DeviceVersion;

public class DeviceVersionBean extends DeviceVersion {

    private String devSn;
    private int verCode;

    public String getDevSn() {
        return devSn;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

}
