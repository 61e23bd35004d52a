/*
 * Holds the outcome of a device rollback. Communication, device and service results are kept as
 * separate strings, alongside an overall result, a reason and an int error code.
 */
package com.h3c.oasis.other.domain.response.device_monitor;

public class DeviceRollbackBean {

    public String communicateResult;
    public String deviceResult;
    /**
     * Reads 0 when never set, so a 0 alone cannot tell an unset value from a real code of 0.
     */
    public int errCode;
    public String reason;
    public String result;
    public String serviceResult;

    public String getCommunicateResult() {
        return communicateResult;
    }

    public String getDeviceResult() {
        return deviceResult;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getReason() {
        return reason;
    }

    public String getResult() {
        return result;
    }

    public String getServiceResult() {
        return serviceResult;
    }

    public void setCommunicateResult(String communicateResult) {
        this.communicateResult = communicateResult;
    }

    public void setDeviceResult(String deviceResult) {
        this.deviceResult = deviceResult;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setServiceResult(String serviceResult) {
        this.serviceResult = serviceResult;
    }
}
