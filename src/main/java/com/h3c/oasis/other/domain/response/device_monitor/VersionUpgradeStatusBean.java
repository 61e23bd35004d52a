/*
 * Pairs an int retCode with a list of VersionUpgradeStatus records; retCode is 0 and message is
 * null until set, and nothing here ties whether the list is present to the code.
 */
package com.h3c.oasis.other.domain.response.device_monitor;

import java.util.List;

public class VersionUpgradeStatusBean {

    public List<VersionUpgradeStatus> message;
    public int retCode;

    public List<VersionUpgradeStatus> getMessage() {
        return message;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setMessage(List<VersionUpgradeStatus> message) {
        this.message = message;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
}
