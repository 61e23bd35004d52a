/*
 * Request that passes a command script to a device through a command proxy, here to add an access
 * point. Both constructors set deviceModule to "CMDPROXY", echo to "1" and cfgTimeout to "120",
 * and configType stays 0. The four-argument constructor and the three-argument setCmdProxy build
 * the same script from an AP name, a model and a serial ID, so either path gives the same
 * cmdProxy.
 */
package com.h3c.oasis.other.domain.requset.device_manage;

import fenbevel.home2.StringConcatUtil;
import fenbevel.util.JsonBodyBuilder;

public class AddApRequest {
    public String devSN;
    public int configType=0;
    public String deviceModule;
    public String cmdProxy;
    public String echo;
    public String cfgTimeout;

    /**
     * Leaves cmdProxy null until one of the setCmdProxy overloads runs.
     */
    public AddApRequest(String sn) {
        devSN=sn;
        deviceModule="CMDPROXY";
        echo="1";
        cfgTimeout="120";
    }

    public AddApRequest(String sn,String apName,String serialID,String model) {
        devSN=sn;
        deviceModule="CMDPROXY";
        echo="1";
        cfgTimeout="120";
        // The script runs return, then system-view, then wlan ap with the name and model, then
        // serial-id. The text up to the serial-id label goes through StringConcatUtil.concat, and
        // serialID and the closing newline are passed to JsonBodyBuilder.build as separate
        // arguments.
        cmdProxy=JsonBodyBuilder.build(StringConcatUtil.concat(" return \n" +
                                                           " system-view \n" +
                                                           " wlan ap ",
                apName," model ",model," \n serial-id "),serialID," \n");
    }

    public String getDevSN() {
        return devSN;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public int getConfigType() {
        return configType;
    }

    public void setConfigType(int configType) {
        this.configType = configType;
    }

    public String getDeviceModule() {
        return deviceModule;
    }

    public void setDeviceModule(String deviceModule) {
        this.deviceModule = deviceModule;
    }

    public String getCmdProxy() {
        return cmdProxy;
    }

    /**
     * Takes serialID first, while the constructor takes apName, serialID, model; callers must
     * follow each method's own order to get the same script.
     */
    public void setCmdProxy(String serialID,String apName,String model) {
        this.cmdProxy=JsonBodyBuilder.build(StringConcatUtil.concat(" return \n" +
                                                                " system-view \n" +
                                                                " wlan ap ",
                apName,
                " model ",
                model,
                " \n serial-id "),serialID," \n");
    }

    public void setCmdProxy(String cmdProxy) {
        this.cmdProxy = cmdProxy;
    }

    public String getEcho() {
        return echo;
    }

    public void setEcho(String echo) {
        this.echo = echo;
    }

    public String getCfgTimeout() {
        return cfgTimeout;
    }

    public void setCfgTimeout(String cfgTimeout) {
        this.cfgTimeout = cfgTimeout;
    }
}
