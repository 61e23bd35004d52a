/*
 * Builds a CMDPROXY request that renames one AP on the device given by devSN. deviceModule, echo
 * and cfgTimeout are fixed to CMDPROXY, 1 and 120. The script then runs return, system-view, wlan
 * auto-ap persistent all, and finally the rename command. Both names pass requireSingleLine first,
 * so neither can break the script into extra lines.
 */
package com.h3c.oasis.other.domain.requset.ap_monitor;

public class ApRenameRequest {
    public String devSN;
    public String deviceModule;
    public int configType = 0;
    public String echo;
    public String cfgTimeout;
    public String cmdProxy;

    public ApRenameRequest(String devSN, String oldName, String newName) {
        this.devSN = devSN;
        this.deviceModule = "CMDPROXY";
        this.echo = "1";
        this.cfgTimeout = "120";
        // Example: oldName ap1 and newName lobby give " return \n system-view \n wlan auto-ap
        // persistent all \n wlan rename-ap ap1 lobby \n", with the two names separated by a single
        // space.
        this.cmdProxy = " return \n system-view \n wlan auto-ap persistent all \n wlan rename-ap " + requireSingleLine(oldName) + " " + requireSingleLine(newName) + " \n";
    }

    /**
     * Rejects any \n or \r with IllegalArgumentException. Null is allowed, and concatenation
     * writes it into the script as the text null.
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

    public void setCmdProxy(String cmdProxy) {
        this.cmdProxy = cmdProxy;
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

    /**
     * Rebuilds the same rename script from two names, checking each with requireSingleLine in the
     * order old then new.
     */
    public void setCmdProxy(String oldName, String newName) {
        this.cmdProxy = " return \n system-view \n wlan auto-ap persistent all \n wlan rename-ap " + requireSingleLine(oldName) + " " + requireSingleLine(newName) + " \n";
    }
}
