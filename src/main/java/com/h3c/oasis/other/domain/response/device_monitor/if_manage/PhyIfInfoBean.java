/*
 * Holds the settings and live state of one physical port as plain data: names and indexes, admin
 * and operational status, configured versus actual speed, duplex and bandwidth, and VLAN
 * membership. It also holds nested capability and storm-suppression records. Every accessor only
 * reads or writes one field with no checks, so an unset int reads 0, an unset boolean reads false
 * and an unset reference reads null. The nested record types are inner classes, so each instance
 * belongs to an enclosing PhyIfInfoBean. The getXxxBean methods create such instances, and a
 * caller attaches one with the matching setter.
 */
package com.h3c.oasis.other.domain.response.device_monitor.if_manage;

import java.util.List;

/**
 * 端口通用配置文件
 */
public class PhyIfInfoBean {
    /**
     * Fields keep capitalized names, so getName reads a field called Name. Anything that reads
     * this class through its fields by reflection sees those exact spellings, and renaming a field
     * changes what it sees.
     */
    private String AbbreviatedName;
    /**
     * Two bandwidth readings are kept, a long here and an int on the next line. They are set
     * independently, and nothing keeps them equal.
     */
    private long Actual64Bandwidth;
    private int ActualBandwidth;
    private int ActualDuplex;
    private long ActualSpeed;
    private int AdminStatus;
    private boolean BPDUDrop;
    /**
     * ifTypeExt is the only lower-case field in this class, which is why its accessors use
     * this.ifTypeExt while the others assign by bare capitalized name.
     */
    private int ifTypeExt;
    private String Description;
    private int FlowControl;//流控
    private int IfIndex;
    private int LinkType;
    private String Name;
    private int OperStatus;
    private int PVID;
    /**
     * VLAN membership is held as three separate strings (permitted, tagged, untagged). No parsing
     * or consistency check between them happens here, so any text, an empty string or null is
     * stored as given.
     */
    private String PermitVlanList;
    private int PhysicalIndex;
    /**
     * The Config values are separate fields from the Actual values above, so a reader must compare
     * the two sets to see whether the port runs as configured.
     */
    private int ConfigBandwidth;
    private int ConfigDuplex;//双工
    private int ConfigSpeed;
    private String TaggedVlanList;
    private String UntaggedVlanList;
    /**
     * Speed and Duplex lists exist both here and inside InterfaceCapabilitiesBean. The two pairs
     * are separate references, and setting one never updates the other.
     */
    private List<Integer> Speed;
    private List<Integer> Duplex;
    /**
     * Each nested record below stays null until its setter is called. The getXxxBean methods
     * further down never assign these fields.
     */
    private InterfaceCapabilitiesBean InterfaceCapabilities;
    private EthInterfaceCapabilitiesBean EthInterfaceCapabilities;
    private UnknownUnicastSuppressionBean UnknownUnicastSuppression;
    private MulticastSuppressionBean MulticastSuppression;
    private BroadcastSuppressionBean BroadcastSuppression;

    public int getIfTypeExt() {
        return ifTypeExt;
    }

    public void setIfTypeExt(int ifTypeExt) {
        this.ifTypeExt = ifTypeExt;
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

    /**
     * Flow control is an int here, while EthInterfaceCapabilitiesBean keeps a boolean field of the
     * same name. The two are unrelated fields, and neither is derived from the other.
     */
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

    public int getConfigBandwidth() {
        return ConfigBandwidth;
    }

    public void setConfigBandwidth(int configBandwidth) {
        ConfigBandwidth = configBandwidth;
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

    public String getTaggedVlanList() {
        return TaggedVlanList;
    }

    public void setTaggedVlanList(String taggedVlanList) {
        TaggedVlanList = taggedVlanList;
    }

    public String getUntaggedVlanList() {
        return UntaggedVlanList;
    }

    public void setUntaggedVlanList(String untaggedVlanList) {
        UntaggedVlanList = untaggedVlanList;
    }

    /**
     * Returns the stored list reference itself, so a caller that modifies the returned list
     * changes this bean's state. setSpeed likewise keeps the caller's list rather than a copy.
     */
    public List<Integer> getSpeed() {
        return Speed;
    }

    public void setSpeed(List<Integer> speed) {
        Speed = speed;
    }

    public List<Integer> getDuplex() {
        return Duplex;
    }

    public void setDuplex(List<Integer> duplex) {
        Duplex = duplex;
    }

    public InterfaceCapabilitiesBean getInterfaceCapabilities() {
        return InterfaceCapabilities;
    }

    public void setInterfaceCapabilities(InterfaceCapabilitiesBean interfaceCapabilities) {
        InterfaceCapabilities = interfaceCapabilities;
    }

    public EthInterfaceCapabilitiesBean getEthInterfaceCapabilities() {
        return EthInterfaceCapabilities;
    }

    public void setEthInterfaceCapabilities(EthInterfaceCapabilitiesBean ethInterfaceCapabilities) {
        EthInterfaceCapabilities = ethInterfaceCapabilities;
    }

    public UnknownUnicastSuppressionBean getUnknownUnicastSuppression() {
        return UnknownUnicastSuppression;
    }

    public void setUnknownUnicastSuppression(UnknownUnicastSuppressionBean unknownUnicastSuppression) {
        UnknownUnicastSuppression = unknownUnicastSuppression;
    }

    public MulticastSuppressionBean getMulticastSuppression() {
        return MulticastSuppression;
    }

    public void setMulticastSuppression(MulticastSuppressionBean multicastSuppression) {
        MulticastSuppression = multicastSuppression;
    }

    public BroadcastSuppressionBean getBroadcastSuppression() {
        return BroadcastSuppression;
    }

    public void setBroadcastSuppression(BroadcastSuppressionBean broadcastSuppression) {
        BroadcastSuppression = broadcastSuppression;
    }

    /**
     * Creates a fresh BroadcastSuppressionBean bound to this object on every call and leaves the
     * BroadcastSuppression field untouched, so two calls yield two distinct empty instances. To
     * keep one, pass it to setBroadcastSuppression. Because the name starts with get, JavaBeans
     * introspection reports it as a read-only property whose value is new on each read.
     */
    public BroadcastSuppressionBean getBroadcastSuppressionBean() {
        return new BroadcastSuppressionBean();
    }

    /**
     * Same pattern as above: each call returns a new, empty inner instance, and the
     * EthInterfaceCapabilities field keeps whatever setEthInterfaceCapabilities stored.
     */
    public EthInterfaceCapabilitiesBean getEthInterfaceCapabilitiesBean() {
        return new EthInterfaceCapabilitiesBean();
    }

    /**
     * Returns a new InterfaceCapabilitiesBean with null lists and a false flag. The
     * InterfaceCapabilities field is not read or changed.
     */
    public InterfaceCapabilitiesBean getInterfaceCapabilitiesBean() {
        return new InterfaceCapabilitiesBean();
    }

    /**
     * Returns a new MulticastSuppressionBean with every int at 0. Only setMulticastSuppression
     * attaches it to this bean.
     */
    public MulticastSuppressionBean getMulticastSuppressionBean() {
        return new MulticastSuppressionBean();
    }

    /**
     * Returns a new UnknownUnicastSuppressionBean with every int at 0, leaving the
     * UnknownUnicastSuppression field as it was.
     */
    public UnknownUnicastSuppressionBean getUnknownUnicastSuppressionBean() {
        return new UnknownUnicastSuppressionBean();
    }

    /**
     * This is an inner (non-static) class, so creating one needs an enclosing PhyIfInfoBean
     * instance, as the factory methods above supply. Its two lists start as null and its flag as
     * false.
     */
    public class InterfaceCapabilitiesBean {
        private List<Integer> Duplex;
        private List<Integer> Speed;
        /**
         * Bandwidth is a boolean here, unlike the numeric bandwidth fields of the outer class, and
         * it is set independently of them.
         */
        private boolean Bandwidth;

        public List<Integer> getDuplex() {
            return Duplex;
        }

        public void setDuplex(List<Integer> duplex) {
            Duplex = duplex;
        }

        public List<Integer> getSpeed() {
            return Speed;
        }

        public void setSpeed(List<Integer> speed) {
            Speed = speed;
        }

        public boolean isBandwidth() {
            return Bandwidth;
        }

        public void setBandwidth(boolean bandwidth) {
            Bandwidth = bandwidth;
        }
    }

    /**
     * Holds four independent boolean flags, all false until set. BPDUDrop and FlowControl here are
     * separate from the outer fields of the same names.
     */
    public class EthInterfaceCapabilitiesBean {
        private boolean BPDUDrop;
        private boolean Combo;
        private boolean FlowControl;
        private boolean StormConstrain;

        public boolean isBPDUDrop() {
            return BPDUDrop;
        }

        public void setBPDUDrop(boolean BPDUDrop) {
            this.BPDUDrop = BPDUDrop;
        }

        public boolean isCombo() {
            return Combo;
        }

        public void setCombo(boolean combo) {
            Combo = combo;
        }

        public boolean isFlowControl() {
            return FlowControl;
        }

        public void setFlowControl(boolean flowControl) {
            FlowControl = flowControl;
        }

        public boolean isStormConstrain() {
            return StormConstrain;
        }

        public void setStormConstrain(boolean stormConstrain) {
            StormConstrain = stormConstrain;
        }
    }

    /**
     * Keeps a configured value, an actual value and a Unit code, all ints defaulting to 0. No
     * conversion between units and no comparison of actual against configured is done here.
     */
    public class UnknownUnicastSuppressionBean {
        private int ActualValue;
        private int ConfigValue;
        private int Unit;

        public int getActualValue() {
            return ActualValue;
        }

        public void setActualValue(int actualValue) {
            ActualValue = actualValue;
        }

        public int getConfigValue() {
            return ConfigValue;
        }

        public void setConfigValue(int configValue) {
            ConfigValue = configValue;
        }

        public int getUnit() {
            return Unit;
        }

        public void setUnit(int unit) {
            Unit = unit;
        }
    }

    /**
     * Has the same shape as the other suppression records plus an extra Flag int that only this
     * record carries.
     */
    public class MulticastSuppressionBean {
        private int ActualValue;
        private int ConfigValue;
        private int Flag;
        private int Unit;

        public int getActualValue() {
            return ActualValue;
        }

        public void setActualValue(int actualValue) {
            ActualValue = actualValue;
        }

        public int getConfigValue() {
            return ConfigValue;
        }

        public void setConfigValue(int configValue) {
            ConfigValue = configValue;
        }

        public int getFlag() {
            return Flag;
        }

        public void setFlag(int flag) {
            Flag = flag;
        }

        public int getUnit() {
            return Unit;
        }

        public void setUnit(int unit) {
            Unit = unit;
        }
    }

    /**
     * Has the same three int fields as UnknownUnicastSuppressionBean, but the two are distinct
     * types, so one cannot be passed where the other is expected.
     */
    public class BroadcastSuppressionBean {
        private int ActualValue;
        private int ConfigValue;
        private int Unit;

        public int getActualValue() {
            return ActualValue;
        }

        public void setActualValue(int actualValue) {
            ActualValue = actualValue;
        }

        public int getConfigValue() {
            return ConfigValue;
        }

        public void setConfigValue(int configValue) {
            ConfigValue = configValue;
        }

        public int getUnit() {
            return Unit;
        }

        public void setUnit(int unit) {
            Unit = unit;
        }
    }
}
