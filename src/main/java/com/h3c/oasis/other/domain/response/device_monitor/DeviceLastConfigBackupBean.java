/*
 * Carries the latest configuration backup as one ConfigBackupInfo, which is null if never set,
 * together with a reason string.
 */
package com.h3c.oasis.other.domain.response.device_monitor;

import com.h3c.oasis.other.domain.ConfigBackupInfo;

public class DeviceLastConfigBackupBean {

    public String reason;
    public ConfigBackupInfo result;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public ConfigBackupInfo getResult() {
        return result;
    }

    public void setResult(ConfigBackupInfo result) {
        this.result = result;
    }


}
