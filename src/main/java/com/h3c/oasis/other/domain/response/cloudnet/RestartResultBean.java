/*
 * Reports the outcome of restarting one device: its serial, an int status and a failure reason
 * text, with plain getters and setters only.
 */
package com.h3c.oasis.other.domain.response.cloudnet;

public class RestartResultBean {

    private String devSN;
    private int status;
    private String failReason;

    public String getDevSN() {
        return devSN;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }
}
