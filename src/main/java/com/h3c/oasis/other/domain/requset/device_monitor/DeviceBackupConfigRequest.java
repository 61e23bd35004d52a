/*
 * Describes a save-configuration request for one device: fixed module, method, opType and timeout
 * defaults, a creation timestamp, and a nested Param that names the file to produce. The
 * two-argument constructor builds that file name from the serial and the timestamp. The
 * no-argument constructor leaves param null, so callers must set it. getParamObj returns a
 * detached Param that carries only the defaults.
 */
package com.h3c.oasis.other.domain.requset.device_monitor;

import fenbevel.cloudnet2.ConcatBuilderFactory;

/**
 * Backup device configuration request.
 *
 */

public class DeviceBackupConfigRequest {

    public String devSN;
    public String deviceModule = "ROLLBACK";
    public String method = "saveCfg";
    public int opType = 1;
    public String cfgTimeout = "300";
    /**
     * Set during field initialisation, before any constructor body runs, so the file name built in
     * the two-argument constructor uses exactly this value.
     */
    public long createTime = System.currentTimeMillis();
    public String reason;
    public Param param;

    public class Param {

        public int curlTimeout;
        public String downloadUrl;
        public String fileName;

        /**
         * Sets the curl timeout and the download path. fileName stays null until setFileName is
         * called.
         */
        public Param() {
            curlTimeout = 60;
            downloadUrl = "/v3/ant/rollback";
        }

        public int getCurlTimeout() {
            return curlTimeout;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getFileName() {
            return fileName;
        }

        public void setCurlTimeout(int curlTimeout) {
            this.curlTimeout = curlTimeout;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        /**
         * This constructor sets only fileName and does not chain to the no-argument one, so
         * curlTimeout stays 0 and downloadUrl stays null.
         */
        public Param(String fileName) {

            this.fileName = fileName;
        }

    }

    public String getCfgTimeout() {
        return cfgTimeout;
    }

    public long getCreateTime() {
        return createTime;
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

    public int getOpType() {
        return opType;
    }

    public Param getParam() {
        return param;
    }

    /**
     * Each call returns a new default Param. The result is not stored in param, so setParam is
     * needed to attach it.
     */
    public Param getParamObj() {
        return new Param();
    }

    public String getReason() {
        return reason;
    }

    public void setCfgTimeout(String cfgTimeout) {
        this.cfgTimeout = cfgTimeout;
    }

    public void setCreateTime(long creteTime) {
        this.createTime = creteTime;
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

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public void setParam(Param param) {
        this.param = param;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public DeviceBackupConfigRequest() {

    }

    public DeviceBackupConfigRequest(String devSN, String reason) {

        this.devSN = devSN;
        this.reason = reason;
        this.param = new Param();
        // Assembles the name from devSN, "_", createTime and ".cfg" through ConcatBuilderFactory.
        // Requests built at different milliseconds for the same device therefore get different
        // file names.
        param.setFileName(ConcatBuilderFactory.newConcatBuilder(devSN, "_")
                .append(this.createTime).append(".cfg").toString());
    }

}
