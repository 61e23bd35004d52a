/*
 * Holds one access point's state as a flat record: identity and placement strings, a
 * DeviceCustomType, status and counts, rate and traffic figures, LED settings and a list of
 * IntStrBean entries. Fields go through plain accessors, except staCount and the four rate and
 * traffic doubles, which are public and can also be changed directly. No method derives one value
 * from another, so whoever fills the bean keeps related fields, such as deviceType and the
 * customType string, in agreement.
 */
package com.h3c.oasis.other.domain.min_mode;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;

import java.util.List;

public class ApInfoBean {
    private DeviceCustomType deviceType;
    private String acName;
    private String acSN;
    private String apGroupName;
    private String apModel;
    private String apName;
    private String apSN;
    private String apType;
    private String customType;
    private String ipv4Addr;

    /**
     * The LED settings are split by type: ledMode is an int code, LedStartTime is text, ledTime is
     * a long and isLightOffTiming is a flag.
     */
    private int ledMode;
    /**
     * Null until set; the setter keeps the caller's list rather than copying it.
     */
    private List<IntStrBean> minModeInfoList;
    /**
     * The field name begins with a capital L while the accessors are getLedStartTime and
     * setLedStartTime, so field-based mapping sees LedStartTime.
     */
    private String LedStartTime;
    /**
     * Kept as a raw string; this bean does no parsing of its contents.
     */
    private String objJsonInfo;

    private String macAddr;
    private String shopId;
    private String shopName;
    private String softVersion;
    private String onlineTime;
    /**
     * Public, so it can be written without setStaCount; both routes change the same field.
     */
    public int staCount;
    private int status;

    private int totalCount;

    /**
     * These public doubles default to 0.0, so a bean that was never filled shows zero rate and
     * traffic rather than an empty value.
     */
    public double transmitRate;
    public double transmitTraffic;

    public double receiveRate;
    public double receiveTraffic;

    /**
     * Stored as a long, so values above 2147483647 fit here where an int would overflow.
     */
    private long ledTime;
    /**
     * The field keeps the is prefix, but the accessors are isLightOffTiming and setLightOffTiming,
     * the boolean property pattern; field-based mapping uses isLightOffTiming as the name.
     */
    private boolean isLightOffTiming;

    public String getAcName() {
        return acName;
    }

    public String getAcSN() {
        return acSN;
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

    public String getApType() {
        return apType;
    }

    public String getCustomType() {
        return customType;
    }

    public DeviceCustomType getDeviceType() {
        return deviceType;
    }

    public String getIpv4Addr() {
        return ipv4Addr;
    }

    public int getLedMode() {
        return ledMode;
    }

    public String getLedStartTime() {
        return LedStartTime;
    }

    public long getLedTime() {
        return ledTime;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public List<IntStrBean> getMinModeInfoList() {
        return minModeInfoList;
    }

    public String getObjJsonInfo() {
        return objJsonInfo;
    }

    public String getOnlineTime() {
        return onlineTime;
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

    public String getShopName() {
        return shopName;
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

    public int getTotalCount() {
        return totalCount;
    }

    public double getTransmitRate() {
        return transmitRate;
    }

    public double getTransmitTraffic() {
        return transmitTraffic;
    }

    public boolean isLightOffTiming() {
        return isLightOffTiming;
    }

    public void setAcName(String acName) {
        this.acName = acName;
    }

    public void setAcSN(String acSN) {
        this.acSN = acSN;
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

    public void setApType(String apType) {
        this.apType = apType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setDeviceType(DeviceCustomType deviceType) {
        this.deviceType = deviceType;
    }

    public void setIpv4Addr(String ipv4Addr) {
        this.ipv4Addr = ipv4Addr;
    }

    public void setLedMode(int ledMode) {
        this.ledMode = ledMode;
    }

    /**
     * Assigns the capitalised field directly; no this. is needed because the parameter name
     * differs in case.
     */
    public void setLedStartTime(String ledStartTime) {
        LedStartTime = ledStartTime;
    }

    public void setLedTime(long ledTime) {
        this.ledTime = ledTime;
    }

    /**
     * Writes isLightOffTiming; the parameter drops the is prefix, so the two names do not clash.
     */
    public void setLightOffTiming(boolean lightOffTiming) {
        isLightOffTiming = lightOffTiming;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public void setMinModeInfoList(List<IntStrBean> minModeInfoList) {
        this.minModeInfoList = minModeInfoList;
    }

    public void setObjJsonInfo(String objJsonInfo) {
        this.objJsonInfo = objJsonInfo;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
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

    public void setShopName(String shopName) {
        this.shopName = shopName;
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

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTransmitRate(double transmitRate) {
        this.transmitRate = transmitRate;
    }

    public void setTransmitTraffic(double transmitTraffic) {
        this.transmitTraffic = transmitTraffic;
    }
}
