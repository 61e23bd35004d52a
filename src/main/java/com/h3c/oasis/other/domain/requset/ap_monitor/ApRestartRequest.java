/*
 * Builds a CMDPROXY request that restarts one AP on the device given by devSN. The constructor
 * fixes deviceModule, echo and cfgTimeout to CMDPROXY, 1 and 120 and writes a two-command script:
 * return, then reset wlan ap name with the AP name. The name passes through requireSingleLine so
 * it stays on one script line.
 */
package com.h3c.oasis.other.domain.requset.ap_monitor;

public class ApRestartRequest {
    public String devSN;
    public String deviceModule;
    public int configType = 0;
    public String echo;
    public String cfgTimeout;
    public String cmdProxy;

    public ApRestartRequest(String devSN, String apName) {
        this.devSN = devSN;
        deviceModule = "CMDPROXY";
        echo = "1";
        cfgTimeout = "120";
        // Example: apName ap1 gives " return \n reset wlan ap name ap1 \n". Unlike the delete
        // script, this one has no system-view step.
        cmdProxy = " return \n reset wlan ap name " + requireSingleLine(apName) + " \n";
    }

    /**
     * Throws IllegalArgumentException if the value contains \n or \r. Null passes the check and is
     * concatenated into the script as null.
     */
    private static String requireSingleLine(String value) {
        if (value != null && (value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0)) {
            throw new IllegalArgumentException("AP name must not contain line breaks");
        }
        return value;
    }

    public String getCfgTimeout() {
        return this.cfgTimeout;
    }

    public String getCmdProxy() {
        return this.cmdProxy;
    }

    public int getConfigType() {
        return this.configType;
    }

    public String getDevSN() {
        return this.devSN;
    }

    public String getDeviceModule() {
        return this.deviceModule;
    }

    public String getEcho() {
        return this.echo;
    }

    public void setCfgTimeout(String cfgTimeout) {
        this.cfgTimeout = cfgTimeout;
    }

    /**
     * Takes an AP name and rebuilds the restart script around it, never storing raw script text.
     */
    public void setCmdProxy(String apName) {
        this.cmdProxy = " return \n reset wlan ap name " + requireSingleLine(apName) + " \n";
    }


    public void setConfigType(int configType) {
        this.configType = configType;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setDeviceModule(String deviceModule) {
        this.deviceModule = deviceModule;
    }

    public void setEcho(String echo) {
        this.echo = echo;
    }

}
