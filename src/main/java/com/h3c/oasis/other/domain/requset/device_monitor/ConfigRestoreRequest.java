/*
 * Builds a rollback request that restores a stored configuration file onto one device. The outer
 * constructor fills in the serial and the reason, sets the timeout to "300" and stamps the current
 * time. It then creates a nested Param that holds the file's name and size. deviceModule and
 * method start with fixed strings that setters can replace.
 */
package com.h3c.oasis.other.domain.requset.device_monitor;

/**
 * Configuration restore request.
 *
 */

public class ConfigRestoreRequest {

    public String devSN;
    public String deviceModule = "ROLLBACK";
    public String method = "rollbackCfg";
    /**
     * Epoch milliseconds taken from System.currentTimeMillis when the constructor runs.
     */
    public long rollbackTime;
    public String cfgTimeout;
    public String reason;
    public Param param;

    /**
     * Param is an inner (non-static) class, so creating one needs an enclosing
     * ConfigRestoreRequest instance, which the outer constructor supplies.
     */
    public class Param {

        public String fileName;
        public int curlTimeOut;
        public long fileSize;
        public String downloadUrl;

        public Param(String fileName, long fileSize) {

            this.fileName = fileName;
            // curlTimeOut always starts at 60. downloadUrl is a fixed literal that does not change
            // with the fileName argument.
            this.curlTimeOut = 60;
            this.fileSize = fileSize;
            this.downloadUrl = "/download/fileName";
        }

        public String getFileName() {

            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

    }

    public String getCfgTimeout() {
        return cfgTimeout;
    }

    public String getDevSN() {
        return devSN;
    }

    public String getDeviceModule() {
        return deviceModule;
    }

    public String getMethod() {
        return method;
    }

    public Param getParam() {
        return param;
    }

    public String getReason() {
        return reason;
    }

    public long getRollbackTime() {
        return rollbackTime;
    }

    public void setCfgTimeout(String cfgTimeout) {
        this.cfgTimeout = cfgTimeout;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setDeviceModule(String deviceModule) {
        this.deviceModule = deviceModule;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setParam(Param param) {
        this.param = param;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRollbackTime(long rollbackTime) {
        this.rollbackTime = rollbackTime;
    }

    public ConfigRestoreRequest(String devSN, String reason, String fileName,
                                long fileSize) {

        this.devSN = devSN;
        // cfgTimeout is kept as a string rather than a number.
        this.cfgTimeout = "300";
        this.reason = reason;
        this.rollbackTime = System.currentTimeMillis();
        this.param = new Param(fileName, fileSize);
    }

}
