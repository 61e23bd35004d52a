/*
 * Carries a list of ConfigBackupInfo backup entries along with a reason string. The list is stored
 * and returned as given, with no copy.
 */
package com.h3c.oasis.other.domain.response.device_monitor;

import com.h3c.oasis.other.domain.ConfigBackupInfo;

import java.util.List;

/**
 * 配置备份列表 bean
 */
public class DeviceConfigBackupListBean {

    public String reason;
    public List<ConfigBackupInfo> result;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<ConfigBackupInfo> getResult() {
        return result;
    }

    public void setResult(List<ConfigBackupInfo> result) {
        this.result = result;
    }

}
