/*
 * Describes one client that triggered a weak-signal report: the AP name, the client's IP and MAC
 * addresses, the SID name and the trigger threshold, all kept as unparsed strings.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

/**
 * 上报弱信号头
 */
public class WeakSignalClient {
    /**
     * APN : ap名字
     * IP : 触发客户端地IP地址
     * MAC : 触发客户端的MAC地址
     * SID : sid名字
     * SiA : 发客户端触发阈值
     */

    private String APN;
    private String IP;
    private String MAC;
    private String SID;
    /**
     * SiA holds the threshold as text, so callers must parse it themselves; its setter takes siA
     * and assigns the capitalized field.
     */
    private String SiA;

    public String getAPN() {
        return APN;
    }

    public String getIP() {
        return IP;
    }

    public String getMAC() {
        return MAC;
    }

    public String getSID() {
        return SID;
    }

    public String getSiA() {
        return SiA;
    }

    public void setAPN(String APN) {
        this.APN = APN;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    public void setSID(String SID) {
        this.SID = SID;
    }

    public void setSiA(String siA) {
        SiA = siA;
    }
}
