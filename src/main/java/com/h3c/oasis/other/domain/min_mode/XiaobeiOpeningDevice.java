/*
 * One device entry in an XiaobeiOpeningBean list: name, serial number, type and a reason of its
 * own. This reason is separate from the bean-level reason.
 */
package com.h3c.oasis.other.domain.min_mode;

public class XiaobeiOpeningDevice{
    private String devName;
    /**
     * Named devSn, not devSN as in XiaobeiOpeningDeviceRequest and XiaobeiOpeningDeviceResponse,
     * so code that copies between them must map the names by hand.
     */
    private String devSn;
    private String devType;
    private String reason;

    public String getDevName() {
        return devName;
    }

    public String getDevSn() {
        return devSn;
    }

    public String getDevType() {
        return devType;
    }

    public String getReason() {
        return reason;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
