/*
 * Carries a device alias, a serial number and an integer group id, stored and read unchanged. The
 * group id is 0 until set.
 */
package com.h3c.oasis.other.domain.min_mode;

public class XiaobeiOpeningDeviceRequest {
    private String devAlias;
    private String devSN;
    private int groupId;

    public String getDevAlias() {
        return devAlias;
    }

    public String getDevSN() {
        return devSN;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setDevAlias(String devAlias) {
        this.devAlias = devAlias;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
