/*
 * Full status record for one access point, with its radios held as inner Radio objects in
 * radioList. Nearly every field is public and also has a getter and setter, so values may be read
 * or written either way. ledMode is private and reachable only through its accessors.
 * getOnlineTime is the one accessor with logic: it turns a null value into an empty string.
 */
package com.h3c.oasis.other.domain.response.ap_monitor;

import java.util.List;

public class SingleApInfoBeanData {
    public String acSN;
    public int apAuthState;
    public String apGroupName;
    /**
     * 型号
     */
    public String apModel;
    /**
     * 设备名称
     */
    public String apName;
    /**
     * 序列号
     */
    public String apSN;
    /**
     * apType, apAuthState and status are raw int codes with no constants here, so 0 is both the
     * unset value and a possible real code.
     */
    public int apType;
    public String bootVersion;
    /**
     * cpuRatio and memoryRatio are floats here, while ApInfoDetailBean keeps them as strings.
     * Rates and traffic here are doubles, wider than that class's float rates.
     */
    public float cpuRatio;
    public String ipv4Addr;
    public String ipv6Addr;
    public String macAddr;
    public float memoryRatio;
    public String onlineTime;
    /**
     * Null until set. setRadioList keeps the caller's list itself, not a copy.
     */
    public List<Radio> radioList;
    public double receiveRate;
    public double receiveTraffic;
    public String shopId;
    public String softVersion;
    /**
     * staCount is a plain count that defaults to 0; ApInfoDetailBean has no such field.
     */
    public int staCount;
    public int status;
    public double transmitRate;
    public double transmitTraffic;
    public String updateTime;
    private int ledMode;
    /**
     * 无线
     */
    public class Radio{
        /**
         * 频道
         */
        public int radioChannel;
        /**
         * Radio is a non-static inner class, so each instance needs an enclosing
         * SingleApInfoBeanData, as in outer.new Radio().
         */
        public int radioId;
        /**
         * 无线频段模式
         */
        public String radioMode;
        /**
         * 功率
         */
        public int radioPower;
        /**
         * radioId and radioStatus are raw int codes with no constants, and 0 is both the unset
         * value and a possible real one.
         */
        public int radioStatus;

        /**
         * Radio's fields are also public, so the getters and setters are one of two ways to reach
         * them.
         */
        public int getRadioChannel() {
            return radioChannel;
        }

        public int getRadioId() {
            return radioId;
        }

        public String getRadioMode() {
            return radioMode;
        }

        public int getRadioPower() {
            return radioPower;
        }

        public int getRadioStatus() {
            return radioStatus;
        }

        public void setRadioChannel(int radioChannel) {
            this.radioChannel = radioChannel;
        }

        public void setRadioId(int radioId) {
            this.radioId = radioId;
        }

        public void setRadioMode(String radioMode) {
            this.radioMode = radioMode;
        }

        public void setRadioPower(int radioPower) {
            this.radioPower = radioPower;
        }

        public void setRadioStatus(int radioStatus) {
            this.radioStatus = radioStatus;
        }
    }

    public String getAcSN() {
        return acSN;
    }

    public int getApAuthState() {
        return apAuthState;
    }

    public String getApGroupName() {
        return apGroupName;
    }

    public String getApModel() {
        return apModel;
    }

    public String getApName() {
        return apName;
    }

    public String getApSN() {
        return apSN;
    }

    public int getApType() {
        return apType;
    }

    public String getBootVersion() {
        return bootVersion;
    }

    public float getCpuRatio() {
        return cpuRatio;
    }

    public String getIpv4Addr() {
        return ipv4Addr;
    }

    public String getIpv6Addr() {
        return ipv6Addr;
    }

    public int getLedMode() {
        return ledMode;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public float getMemoryRatio() {
        return memoryRatio;
    }

    /**
     * Maps null to "", so callers can display or concatenate it without a null check. For example,
     * an unset onlineTime returns "" here, while the field and direct reads of it still give null.
     */
    public String getOnlineTime() {
        return onlineTime == null ? "" : onlineTime;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this bean's radios.
     */
    public List<Radio> getRadioList() {
        return radioList;
    }

    public double getReceiveRate() {
        return receiveRate;
    }

    public double getReceiveTraffic() {
        return receiveTraffic;
    }

    public String getShopId() {
        return shopId;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public int getStaCount() {
        return staCount;
    }

    public int getStatus() {
        return status;
    }

    public double getTransmitRate() {
        return transmitRate;
    }

    public double getTransmitTraffic() {
        return transmitTraffic;
    }

    public String getUpdateTime() {
        // Unlike getOnlineTime, returns null when updateTime is unset.
        return updateTime;
    }

    public void setAcSN(String acSN) {
        this.acSN = acSN;
    }

    public void setApAuthState(int apAuthState) {
        this.apAuthState = apAuthState;
    }

    public void setApGroupName(String apGroupName) {
        this.apGroupName = apGroupName;
    }

    public void setApModel(String apModel) {
        this.apModel = apModel;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setApSN(String apSN) {
        this.apSN = apSN;
    }

    public void setApType(int apType) {
        this.apType = apType;
    }

    public void setBootVersion(String bootVersion) {
        this.bootVersion = bootVersion;
    }

    /**
     * Takes any float with no range check.
     */
    public void setCpuRatio(float cpuRatio) {
        this.cpuRatio = cpuRatio;
    }

    public void setIpv4Addr(String ipv4Addr) {
        this.ipv4Addr = ipv4Addr;
    }

    public void setIpv6Addr(String ipv6Addr) {
        this.ipv6Addr = ipv6Addr;
    }

    public void setLedMode(int ledMode) {
        this.ledMode = ledMode;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public void setMemoryRatio(float memoryRatio) {
        this.memoryRatio = memoryRatio;
    }

    /**
     * Stores null as given; the mapping to "" happens only on read, in getOnlineTime.
     */
    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setRadioList(List<Radio> radioList) {
        this.radioList = radioList;
    }

    public void setReceiveRate(double receiveRate) {
        this.receiveRate = receiveRate;
    }

    public void setReceiveTraffic(double receiveTraffic) {
        this.receiveTraffic = receiveTraffic;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    public void setStaCount(int staCount) {
        this.staCount = staCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTransmitRate(double transmitRate) {
        this.transmitRate = transmitRate;
    }

    public void setTransmitTraffic(double transmitTraffic) {
        this.transmitTraffic = transmitTraffic;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
