/*
 * Carries a request that changes one VLAN on a device, keyed by VLANID together with devSN and
 * shopId, all filled by the constructor. The other settings stay null or false until the caller
 * sets them: description, IP strategy, IPv4 address and mask, and three port lists. Ports are
 * described by the inner PortBean class, which needs an enclosing UpdateVlanBean, and getPortBean
 * builds one so callers can fill the lists.
 */
package com.h3c.oasis.other.domain.requset.device_monitor.vlan_manage;

import java.util.List;

/**
 * 修改vlan bean
 */

public class UpdateVlanBean {

    private int VLANID;
    private String Description;
    private String IPStrategy;
    private String IPv4Address;
    private String IPv4Mask;
    /**
     * A primitive boolean, so it reads false when never set rather than being absent.
     */
    private boolean EnableIP;
    /**
     * The three port lists are stored and returned by reference and are null until set. Callers
     * fill them with PortBean instances built through getPortBean.
     */
    private List<PortBean> PortChg;
    private List<PortBean> TaggedPortList;
    private List<PortBean> UntaggedPortList;

    private String devSN;
    private long shopId;

    /**
     * mspId becomes shopId, and vlanID is the only VLAN setting filled here.
     */
    public UpdateVlanBean(long mspId, String devSN, int vlanID) {
        this.VLANID = vlanID;
        this.devSN = devSN;
        this.shopId = mspId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getIPStrategy() {
        return IPStrategy;
    }

    public void setIPStrategy(String IPStrategy) {
        this.IPStrategy = IPStrategy;
    }

    public String getIPv4Address() {
        return IPv4Address;
    }

    public void setIPv4Address(String IPv4Address) {
        this.IPv4Address = IPv4Address;
    }

    public String getIPv4Mask() {
        return IPv4Mask;
    }

    public void setIPv4Mask(String IPv4Mask) {
        this.IPv4Mask = IPv4Mask;
    }

    public boolean isEnableIP() {
        return EnableIP;
    }

    public void setEnableIP(boolean enableIP) {
        EnableIP = enableIP;
    }

    public List<PortBean> getPortChg() {
        return PortChg;
    }

    public void setPortChg(List<PortBean> portChg) {
        PortChg = portChg;
    }

    public List<PortBean> getTaggedPortList() {
        return TaggedPortList;
    }

    public void setTaggedPortList(List<PortBean> taggedPortList) {
        TaggedPortList = taggedPortList;
    }

    public List<PortBean> getUntaggedPortList() {
        return UntaggedPortList;
    }

    public void setUntaggedPortList(List<PortBean> untaggedPortList) {
        UntaggedPortList = untaggedPortList;
    }

    public int getVLANID() {
        return VLANID;
    }

    public void setVLANID(int VLANID) {
        this.VLANID = VLANID;
    }

    public String getDevSN() {
        return devSN;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public long getShopId() {
        return shopId;
    }

    /**
     * Takes the same mspId value that the constructor stores in shopId.
     */
    public void setShopId(long mspId) {
        this.shopId = mspId;
    }


    /**
     * Non-static inner class, so it cannot be created without an UpdateVlanBean instance.
     */
    public class PortBean{
        private int IfIndex;
        private String AbbreviatedName;
        private int LinkType;


        public int getIfIndex() {
            return IfIndex;
        }

        public void setIfIndex(int ifIndex) {
            this.IfIndex = ifIndex;
        }


        public String getAbbreviatedName() {
            return AbbreviatedName;
        }

        public void setAbbreviatedName(String abbreviatedName) {
            this.AbbreviatedName = abbreviatedName;
        }


        public int getLinkType() {
            return LinkType;
        }

        public void setLinkType(int linkType) {
            this.LinkType = linkType;
        }

    }


    /**
     * Builds a PortBean tied to this bean and fills all three fields; for example, getPortBean(5,
     * 1, name) gives IfIndex 5 and LinkType 1. The call does not add the port to any list.
     */
    public PortBean getPortBean(int ifIndex, int linkType, String abbreviatedName){
        PortBean portBean = new PortBean();
        portBean.setIfIndex(ifIndex);
        portBean.setLinkType(linkType);
        portBean.setAbbreviatedName(abbreviatedName);

        return portBean;
    }
}
