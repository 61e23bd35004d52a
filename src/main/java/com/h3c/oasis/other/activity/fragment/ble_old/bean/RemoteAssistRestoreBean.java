/*
 * Plain mutable holder of ten string fields and two int fields, with a getter and setter for each
 * and no other logic. It defines no equals, so two instances are equal only when they are the same
 * object.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.bean;

public class RemoteAssistRestoreBean {
    public String cloudModName;
    public String devAddress;
    public String devModName;
    public String devSN;
    public String echoInfo;
    public String msgCfgReturn;
    public String nasID;
    /**
     * optType and subMsgType are ints, so an unset value reads as 0 and cannot be told apart from
     * an explicit 0. The string fields read as null until they are set.
     */
    public int optType;
    public String results;
    /**
     * seqNumber is kept as a String, so no numeric parsing or range applies to it in this class.
     */
    public String seqNumber;
    public int subMsgType;
    public String tokenID;

    public String getCloudModName() {
        return cloudModName;
    }

    public void setCloudModName(String cloudModName) {
        this.cloudModName = cloudModName;
    }

    public String getDevAddress() {
        return devAddress;
    }

    public void setDevAddress(String devAddress) {
        this.devAddress = devAddress;
    }

    public String getDevModName() {
        return devModName;
    }

    public void setDevModName(String devModName) {
        this.devModName = devModName;
    }

    public String getDevSN() {
        return devSN;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public String getEchoInfo() {
        return echoInfo;
    }

    public void setEchoInfo(String echoInfo) {
        this.echoInfo = echoInfo;
    }

    public String getMsgCfgReturn() {
        return msgCfgReturn;
    }

    public void setMsgCfgReturn(String msgCfgReturn) {
        this.msgCfgReturn = msgCfgReturn;
    }

    public String getNasID() {
        return nasID;
    }

    public void setNasID(String nasID) {
        this.nasID = nasID;
    }

    public int getOptType() {
        return optType;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public String getSeqNumber() {
        return seqNumber;
    }

    public void setSeqNumber(String seqNumber) {
        this.seqNumber = seqNumber;
    }

    public int getSubMsgType() {
        return subMsgType;
    }

    public void setSubMsgType(int subMsgType) {
        this.subMsgType = subMsgType;
    }

    public String getTokenID() {
        return tokenID;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }
}
