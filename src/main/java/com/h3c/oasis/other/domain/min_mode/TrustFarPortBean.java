/*
 * Records one port's configuration: its interface index, abbreviated interface name, integer
 * configuration status and a message string, all stored and read unchanged.
 */
package com.h3c.oasis.other.domain.min_mode;

public class TrustFarPortBean {
    private String cfgMessage;//端口说明信息
    private int ifIndex;//IF索引
    private int cfgStatus;//配置状态
    /**
     * Capitalised field, so setAbbreviateName assigns it without "this." because the parameter
     * name differs in case.
     */
    private String AbbreviateName;//接口缩略名

    public String getAbbreviateName() {
        return AbbreviateName;
    }

    public String getCfgMessage() {
        return cfgMessage;
    }

    public int getCfgStatus() {
        return cfgStatus;
    }

    public int getIfIndex() {
        return ifIndex;
    }

    public void setAbbreviateName(String abbreviateName) {
        AbbreviateName = abbreviateName;
    }

    public void setCfgMessage(String cfgMessage) {
        this.cfgMessage = cfgMessage;
    }

    public void setCfgStatus(int cfgStatus) {
        this.cfgStatus = cfgStatus;
    }

    public void setIfIndex(int ifIndex) {
        this.ifIndex = ifIndex;
    }
}
