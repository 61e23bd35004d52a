/*
 * Pairs a device serial number with a message string. Both are null until set.
 */
package com.h3c.oasis.other.domain.min_mode;

public class XiaobeiOpeningDeviceResponse {
    private String devSN;
    private String message;


    public String getDevSN() {
        return devSN;
    }

    public String getMessage() {
        return message;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
