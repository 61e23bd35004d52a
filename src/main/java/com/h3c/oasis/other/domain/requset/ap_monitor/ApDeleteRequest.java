/*
 * Builds a CMDPROXY request that removes one AP from the device identified by devSN. The
 * constructor fixes deviceModule to CMDPROXY, echo to 1 and cfgTimeout to 120, then writes a
 * script of return, system-view and undo wlan ap with the name. The AP name goes through
 * requireSingleLine first, so one name always stays on one script line.
 */
package com.h3c.oasis.other.domain.requset.ap_monitor;

public class ApDeleteRequest {
    public String devSN;
    public String deviceModule;
    public int configType = 0;
    public String echo;
    public String cfgTimeout;
    public String cmdProxy;

    public ApDeleteRequest(String devSN, String apName) {
        this.devSN = devSN;
        deviceModule = "CMDPROXY";
        echo = "1";
        cfgTimeout = "120";
        // Example: apName ap1 gives " return \n system-view \n undo wlan ap ap1 \n", where each \n
        // ends one command.
        cmdProxy = " return \n system-view \n undo wlan ap " + requireSingleLine(apName) + " \n";
    }

    /**
     * Throws IllegalArgumentException if the value contains \n or \r. A null value passes, and
     * string concatenation then writes it into the script as the text null.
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
     * Takes an AP name rather than a full script and rebuilds the same delete script, applying the
     * same line-break check as the constructor.
     */
    public void setCmdProxy(String apName) {
        this.cmdProxy = " return \n system-view \n undo wlan ap " + requireSingleLine(apName) + " \n";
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
