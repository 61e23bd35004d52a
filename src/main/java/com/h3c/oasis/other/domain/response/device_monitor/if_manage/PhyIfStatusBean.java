/*
 * Carries per-port status and panel-placement data as plain fields, with one derived check,
 * isSFPPort, computed from VendorType on every call. Accessors do no validation, so unset ints
 * read 0, booleans false and strings null. Most fields are lower camel case, but ParentRelPos and
 * VendorType keep capitals, which matters to anything that maps by field name.
 */
package com.h3c.oasis.other.domain.response.device_monitor.if_manage;

/**
 * 端口默认属性 状态
 */
public class PhyIfStatusBean {

    private String abbreviatedName;
    private long actual64Bandwidth;
    /**
     * actualBandwidth is a long here, while PhyIfInfoBean and PhyInterfaceBean hold
     * ActualBandwidth as an int, so copying into those needs a narrowing cast that drops high bits
     * above the int range.
     */
    private long actualBandwidth;
    private long actualSpeed;
    private int adminStatus;
    private int configSpeed;
    private int ifIndex;
    private int ifTypeExt;
    private String name;
    private int operStatus;
    private int physicalIndex;
    /**
     * ParentRelPos is a String here but an int in PhysicalEntitiesBean, so moving a value between
     * the two needs a conversion.
     */
    private String ParentRelPos;
    private int panelPortNumber;
    private String VendorType;
    private int type;
    private boolean lowRate;
    private boolean notSelected;
    /**
     * uplink (an int) and isUplinkPort (a boolean) are separate fields, and setting one never
     * changes the other.
     */
    private int uplink;
    private boolean isUplinkPort;
    private boolean snoopingSelected;
    private boolean snoopingTrustPort;

    public boolean isSnoopingTrustPort() {
        return snoopingTrustPort;
    }

    public void setSnoopingTrustPort(boolean snoopingTrustPort) {
        this.snoopingTrustPort = snoopingTrustPort;
    }

    public boolean isSnoopingSelected() {
        return snoopingSelected;
    }

    public void setSnoopingSelected(boolean snoopingSelected) {
        this.snoopingSelected = snoopingSelected;
    }

    /**
     * The field is named isUplinkPort, but the accessors are isUplinkPort and setUplinkPort. Bean
     * introspection therefore sees a property uplinkPort, while field-based reflection sees
     * isUplinkPort.
     */
    public boolean isUplinkPort() {
        return isUplinkPort;
    }

    public void setUplinkPort(boolean uplinkPort) {
        isUplinkPort = uplinkPort;
    }

    public int getUplink() {
        return uplink;
    }

    public void setUplink(int uplink) {
        this.uplink = uplink;
    }

    public boolean isNotSelected() {
        return notSelected;
    }

    public void setNotSelected(boolean notSelected) {
        this.notSelected = notSelected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isLowRate() {
        return lowRate;
    }

    public void setLowRate(boolean lowRate) {
        this.lowRate = lowRate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVendorType() {
        return VendorType;
    }

    public void setVendorType(String vendorType) {
        VendorType = vendorType;
    }

    public String getParentRelPos() {
        return ParentRelPos;
    }

    public void setParentRelPos(String parentRelPos) {
        ParentRelPos = parentRelPos;
    }

    public int getPanelPortNumber() {
        return panelPortNumber;
    }

    public void setPanelPortNumber(int panelPortNumber) {
        this.panelPortNumber = panelPortNumber;
    }

    /**
     * Recomputed on each call: it returns false when VendorType is null and otherwise does a
     * case-sensitive substring test. For example, "XX-SFP-1" gives true and "xx-sfp-1" gives
     * false. There is no setter, so the result changes only through setVendorType.
     */
    public boolean isSFPPort() {
        return VendorType != null && VendorType.contains("SFP");
    }

    public int getIfTypeExt() {
        return ifTypeExt;
    }

    public void setIfTypeExt(int ifTypeExt) {
        this.ifTypeExt = ifTypeExt;
    }

    public String getAbbreviatedName() {
        return abbreviatedName;
    }

    public void setAbbreviatedName(String abbreviatedName) {
        this.abbreviatedName = abbreviatedName;
    }

    public long getActual64Bandwidth() {
        return actual64Bandwidth;
    }

    public void setActual64Bandwidth(long actual64Bandwidth) {
        this.actual64Bandwidth = actual64Bandwidth;
    }

    public long getActualBandwidth() {
        return actualBandwidth;
    }

    public void setActualBandwidth(long actualBandwidth) {
        this.actualBandwidth = actualBandwidth;
    }

    public long getActualSpeed() {
        return actualSpeed;
    }

    public void setActualSpeed(long actualSpeed) {
        this.actualSpeed = actualSpeed;
    }

    public int getAdminStatus() {
        return adminStatus;
    }

    public void setAdminStatus(int adminStatus) {
        this.adminStatus = adminStatus;
    }

    public int getConfigSpeed() {
        return configSpeed;
    }

    public void setConfigSpeed(int configSpeed) {
        this.configSpeed = configSpeed;
    }

    public int getIfIndex() {
        return ifIndex;
    }

    public void setIfIndex(int ifIndex) {
        this.ifIndex = ifIndex;
    }

    public int getOperStatus() {
        return operStatus;
    }

    public void setOperStatus(int operStatus) {
        this.operStatus = operStatus;
    }

    public int getPhysicalIndex() {
        return physicalIndex;
    }

    public void setPhysicalIndex(int physicalIndex) {
        this.physicalIndex = physicalIndex;
    }
}
