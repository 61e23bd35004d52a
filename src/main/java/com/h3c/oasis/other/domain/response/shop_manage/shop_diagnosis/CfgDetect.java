/*
 * Groups the configuration-check results of a shop diagnosis as three lists of ChildItemResult
 * plus an int status, all filled through setters and read back unchanged. The lists stay null
 * until set, and status reads 0 if it is never assigned.
 */
package com.h3c.oasis.other.domain.response.shop_manage.shop_diagnosis;

import java.util.List;

/**
 * 配置检测
 */
public class CfgDetect {
    // 配置NAT
    private List<ChildItemResult> cfgNAT;
    // 配置DNS
    private List<ChildItemResult> cfgDNS;
    // 关闭调试打印
    private List<ChildItemResult> closeDebugPrint;
    // 状态
    private int status;

    public List<ChildItemResult> getCfgDNS() {
        return cfgDNS;
    }

    public List<ChildItemResult> getCfgNAT() {
        return cfgNAT;
    }

    public List<ChildItemResult> getCloseDebugPrint() {
        return closeDebugPrint;
    }

    public int getStatus() {
        return status;
    }

    public void setCfgDNS(List<ChildItemResult> cfgDNS) {
        this.cfgDNS = cfgDNS;
    }

    public void setCfgNAT(List<ChildItemResult> cfgNAT) {
        this.cfgNAT = cfgNAT;
    }

    public void setCloseDebugPrint(List<ChildItemResult> closeDebugPrint) {
        this.closeDebugPrint = closeDebugPrint;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns a fixed key that matches the cfgDetect field name in Results and does not depend on
     * any stored data.
     */
    public String getName(){
        return "cfgDetect";
    }
}
