/*
 * Holds a flat view of one physical interface, combining port state (status, speed, duplex, VLANs,
 * bandwidth) with device-level and backup data such as DevSN, IPV4, BkIf and PriIfIndex. Every
 * accessor only reads or assigns one field, with no checks or conversion. Int and boolean fields
 * default to 0 and false, and references default to null. Many fields mirror PhyIfInfoBean, but
 * some types differ, so values cannot always be copied across unchanged.
 */
package com.h3c.oasis.other.domain.response.device_monitor.if_manage;

import java.util.List;

public class PhyInterfaceBean {
    /**
     * BkIf keeps the caller's list reference, and getBkIf returns that same list, so edits made
     * through either side change this bean.
     */
    private List<String> BkIf;
    private int IsoGroupId;
    private int PortLayer;
    /**
     * switchable, nqa and track are lower-case boolean flags, all false until set. Their setters
     * use this. because each parameter shares the field name.
     */
    private boolean switchable;
    private boolean nqa;
    private boolean track;
    /**
     * PriIfIndex is a String, while IfIndex below is an int, so matching one against the other
     * needs a conversion.
     */
    private String PriIfIndex;
    private String AbbreviatedName;
    private long Actual64Bandwidth;
    private int ActualBandwidth;
    private int ActualDuplex;
    private long ActualSpeed;
    private int AdminStatus;
    /**
     * PortIndex, IfIndex and PhysicalIndex are stored independently, and no relation between them
     * is enforced here.
     */
    private int PortIndex;
    private boolean BPDUDrop;
    private int ifTypeExt;
    private String Description;
    private String DevSN;
    private String PanelName;
    private String IPV4;
    private String ConnWay;
    /**
     * MTU and IPV4 are held as raw strings with no parsing or range check, so any text, an empty
     * string or null is accepted.
     */
    private String MTU;
    /**
     * PermitVlans and PermitVlanList are two separate string fields with their own accessors, and
     * neither setter updates the other.
     */
    private String PermitVlans;
    private int FlowControl;
    private int IfIndex;
    private int LinkType;
    private String Name;
    private int OperStatus;
    private int PVID;
    private String PermitVlanList;
    private int PhysicalIndex;
    private int ConfigDuplex;
    private int ConfigSpeed;
    private String UntaggedVlanList;
    /**
     * CapSpeed is a list of ints that stays null until set. getCapSpeed returns the stored
     * reference, not a copy.
     */
    private List<Integer> CapSpeed;
    /**
     * PoEStatus is an int code with no validation. Since 0 is the default, an unset status cannot
     * be told apart from an explicit 0.
     */
    private int PoEStatus;

    public int getPoEStatus() {
        return PoEStatus;
    }

    public void setPoEStatus(int poEStatus) {
        PoEStatus = poEStatus;
    }

    public String getPanelName() {
        return PanelName;
    }

    public void setPanelName(String panelName) {
        PanelName = panelName;
    }

    public List<String> getBkIf() {
        return BkIf;
    }

    public void setBkIf(List<String> bkIf) {
        BkIf = bkIf;
    }

    public String getPriIfIndex() {
        return PriIfIndex;
    }

    public void setPriIfIndex(String priIfIndex) {
        PriIfIndex = priIfIndex;
    }

    public int getIsoGroupId() {
        return IsoGroupId;
    }

    public void setIsoGroupId(int isoGroupId) {
        IsoGroupId = isoGroupId;
    }

    public int getPortLayer() {
        return PortLayer;
    }

    public void setPortLayer(int portLayer) {
        PortLayer = portLayer;
    }

    public boolean isSwitchable() {
        return switchable;
    }

    public void setSwitchable(boolean switchable) {
        this.switchable = switchable;
    }

    public boolean isNqa() {
        return nqa;
    }

    public void setNqa(boolean nqa) {
        this.nqa = nqa;
    }

    public boolean isTrack() {
        return track;
    }

    public void setTrack(boolean track) {
        this.track = track;
    }

    public String getDevSN() {
        return DevSN;
    }

    public void setDevSN(String devSN) {
        DevSN = devSN;
    }

    public String getIPV4() {
        return IPV4;
    }

    /**
     * The parameter shares the field name, hence this.IPV4. Without this. the parameter would be
     * assigned to itself and the field left unchanged; setMTU relies on the same form.
     */
    public void setIPV4(String IPV4) {
        this.IPV4 = IPV4;
    }

    public String getConnWay() {
        return ConnWay;
    }

    public void setConnWay(String connWay) {
        ConnWay = connWay;
    }

    public String getMTU() {
        return MTU;
    }

    public void setMTU(String MTU) {
        this.MTU = MTU;
    }

    public String getPermitVlans() {
        return PermitVlans;
    }

    public void setPermitVlans(String permitVlans) {
        PermitVlans = permitVlans;
    }

    public int getPortIndex() {
        return PortIndex;
    }

    public void setPortIndex(int portIndex) {
        PortIndex = portIndex;
    }

    public int getIfTypeExt() {
        return ifTypeExt;
    }

    public void setIfTypeExt(int ifTypeExt) {
        this.ifTypeExt = ifTypeExt;
    }

    public List<Integer> getCapSpeed() {
        return CapSpeed;
    }

    public void setCapSpeed(List<Integer> capSpeed) {
        CapSpeed = capSpeed;
    }

    public String getAbbreviatedName() {
        return AbbreviatedName;
    }

    public void setAbbreviatedName(String abbreviatedName) {
        AbbreviatedName = abbreviatedName;
    }

    public long getActual64Bandwidth() {
        return Actual64Bandwidth;
    }

    public void setActual64Bandwidth(long actual64Bandwidth) {
        Actual64Bandwidth = actual64Bandwidth;
    }

    public int getActualBandwidth() {
        return ActualBandwidth;
    }

    public void setActualBandwidth(int actualBandwidth) {
        ActualBandwidth = actualBandwidth;
    }

    public int getActualDuplex() {
        return ActualDuplex;
    }

    public void setActualDuplex(int actualDuplex) {
        ActualDuplex = actualDuplex;
    }

    public long getActualSpeed() {
        return ActualSpeed;
    }

    public void setActualSpeed(long actualSpeed) {
        ActualSpeed = actualSpeed;
    }

    public int getAdminStatus() {
        return AdminStatus;
    }

    public void setAdminStatus(int adminStatus) {
        AdminStatus = adminStatus;
    }

    public boolean isBPDUDrop() {
        return BPDUDrop;
    }

    public void setBPDUDrop(boolean BPDUDrop) {
        this.BPDUDrop = BPDUDrop;
    }

    public int getFlowControl() {
        return FlowControl;
    }

    public void setFlowControl(int flowControl) {
        FlowControl = flowControl;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getIfIndex() {
        return IfIndex;
    }

    public void setIfIndex(int ifIndex) {
        IfIndex = ifIndex;
    }

    public int getLinkType() {
        return LinkType;
    }

    public void setLinkType(int linkType) {
        LinkType = linkType;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getOperStatus() {
        return OperStatus;
    }

    public void setOperStatus(int operStatus) {
        OperStatus = operStatus;
    }

    public int getPVID() {
        return PVID;
    }

    public void setPVID(int PVID) {
        this.PVID = PVID;
    }

    public String getPermitVlanList() {
        return PermitVlanList;
    }

    public void setPermitVlanList(String permitVlanList) {
        PermitVlanList = permitVlanList;
    }

    public int getPhysicalIndex() {
        return PhysicalIndex;
    }

    public void setPhysicalIndex(int physicalIndex) {
        PhysicalIndex = physicalIndex;
    }

    public int getConfigDuplex() {
        return ConfigDuplex;
    }

    public void setConfigDuplex(int configDuplex) {
        ConfigDuplex = configDuplex;
    }

    public int getConfigSpeed() {
        return ConfigSpeed;
    }

    public void setConfigSpeed(int configSpeed) {
        ConfigSpeed = configSpeed;
    }

    public String getUntaggedVlanList() {
        return UntaggedVlanList;
    }

    public void setUntaggedVlanList(String untaggedVlanList) {
        UntaggedVlanList = untaggedVlanList;
    }
}
