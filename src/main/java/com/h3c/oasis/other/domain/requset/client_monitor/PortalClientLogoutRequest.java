/*
 * Packs a device command request: the target serial, module "CMDPROXY", echo "0", timeout "120",
 * config type 0, and a script that deletes a portal user by MAC. Only the constructor builds the
 * script. setCmdProxy replaces it wholesale, so text set that way does not get the line-break
 * stripping.
 */
package com.h3c.oasis.other.domain.requset.client_monitor;

public class PortalClientLogoutRequest {

    private String devSN;
    private String deviceModule;
    private String echo;
    private int configType = 0;
    private String cfgTimeout;
    private String cmdProxy;// 命令行

    /**
     * String.valueOf turns a null MAC into the text "null" instead of throwing. The script's lines
     * are joined by " \n ", so a MAC "aa-bb" yields "return \n system-view \n portal delete-user
     * aa-bb \n".
     */
    public PortalClientLogoutRequest(String devSN, String clientMAC) {
        this.devSN = devSN;
        deviceModule = "CMDPROXY";
        echo = "0";
        cfgTimeout = "120";
        // line breaks would start further commands in the device script
        this.cmdProxy = "return \n system-view \n portal delete-user "+String.valueOf(clientMAC).replaceAll("[\\r\\n]", "")+" \n";
    }

    public String getCfgTimeout() {
        return cfgTimeout;
    }

    public String getCmdProxy() {
        return cmdProxy;
    }

    public int getConfigType() {
        return configType;
    }

    public String getDevSN() {
        return devSN;
    }

    public String getDeviceModule() {
        return deviceModule;
    }

    public String getEcho() {
        return echo;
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
}
