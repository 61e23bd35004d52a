/*
 * Holds one port's PoE readings and settings as plain fields: current, average and peak power,
 * priority, power limit with its upper and lower bounds, detection status, two descriptions, an
 * enable flag and a device serial. Setters store values exactly as given, ints default to 0 and
 * strings to null.
 */
package com.h3c.oasis.other.domain.response.device_monitor.if_manage;

public class PoePortsBean {

    private int PseId;
    private int IfIndex;
    private String AbbreviatedName;
    /**
     * The power figures are plain ints with no unit conversion, so any value, including a negative
     * one, is stored unchanged.
     */
    private int CurrentPower;
    private int Priority;
    private int PowerLimit;
    private int AveragePower;
    private int PeakPower;
    private int DetectionStatus;
    /**
     * The two bounds are separate ints. No setter checks that lower ≤ upper or that PowerLimit
     * falls between them; for example, lower 300 with upper 100 is kept as is.
     */
    private int PortMaxPowerUpper;
    private int PortMaxPowerLower;
    private String PDDescription;
    private String FaultDescription;
    private boolean IfEnable;
    /**
     * devSN is lower case here while PhyInterfaceBean names the same kind of field DevSN, so
     * mapping by field name treats the two differently.
     */
    private String devSN;

    public String getDevSN() {
        return devSN;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public int getPseId() {
        return PseId;
    }

    public void setPseId(int PseId) {
        this.PseId = PseId;
    }

    public int getIfIndex() {
        return IfIndex;
    }

    public void setIfIndex(int IfIndex) {
        this.IfIndex = IfIndex;
    }

    public String getAbbreviatedName() {
        return AbbreviatedName;
    }

    public void setAbbreviatedName(String AbbreviatedName) {
        this.AbbreviatedName = AbbreviatedName;
    }

    public int getCurrentPower() {
        return CurrentPower;
    }

    public void setCurrentPower(int CurrentPower) {
        this.CurrentPower = CurrentPower;
    }

    public int getPriority() {
        return Priority;
    }

    public void setPriority(int Priority) {
        this.Priority = Priority;
    }

    public int getPowerLimit() {
        return PowerLimit;
    }

    public void setPowerLimit(int PowerLimit) {
        this.PowerLimit = PowerLimit;
    }

    public int getAveragePower() {
        return AveragePower;
    }

    public void setAveragePower(int AveragePower) {
        this.AveragePower = AveragePower;
    }

    public int getPeakPower() {
        return PeakPower;
    }

    public void setPeakPower(int PeakPower) {
        this.PeakPower = PeakPower;
    }

    public int getDetectionStatus() {
        return DetectionStatus;
    }

    public void setDetectionStatus(int DetectionStatus) {
        this.DetectionStatus = DetectionStatus;
    }

    public int getPortMaxPowerUpper() {
        return PortMaxPowerUpper;
    }

    public void setPortMaxPowerUpper(int PortMaxPowerUpper) {
        this.PortMaxPowerUpper = PortMaxPowerUpper;
    }

    public int getPortMaxPowerLower() {
        return PortMaxPowerLower;
    }

    public void setPortMaxPowerLower(int PortMaxPowerLower) {
        this.PortMaxPowerLower = PortMaxPowerLower;
    }

    public String getPDDescription() {
        return PDDescription;
    }

    public void setPDDescription(String PDDescription) {
        this.PDDescription = PDDescription;
    }

    public String getFaultDescription() {
        return FaultDescription;
    }

    /**
     * Because of the is prefix, bean introspection exposes this as the property ifEnable. Its
     * setter takes a parameter named enable and assigns the field directly.
     */
    public boolean isIfEnable() {
        return IfEnable;
    }

    public void setIfEnable(boolean enable) {
        IfEnable = enable;
    }

    public void setFaultDescription(String FaultDescription) {
        this.FaultDescription = FaultDescription;
    }
}
