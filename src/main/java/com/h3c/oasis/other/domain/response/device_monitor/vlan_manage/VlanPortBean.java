/*
 * Holds one port's settings as mutable state: a name, three int values and three VLAN lists kept
 * as raw strings, each with a getter and setter. No method parses the strings or relates them to
 * the int values, so callers must do any splitting themselves.
 */
package com.h3c.oasis.other.domain.response.device_monitor.vlan_manage;

public class VlanPortBean {
    private String AbbreviatedName;

    public String getAbbreviatedName() {
        return AbbreviatedName;
    }

    public int getIfIndex() {
        return IfIndex;
    }

    public int getLinkType() {
        return LinkType;
    }

    public int getPVID() {
        return PVID;
    }

    public String getPermitVlanList() {
        return PermitVlanList;
    }

    public String getTaggedVlanList() {
        return TaggedVlanList;
    }

    public String getUntaggedVlanList() {
        return UntaggedVlanList;
    }

    private int IfIndex;
    private int LinkType;
    private int PVID;
    /**
     * These lists stay unparsed strings, null until set; their separators and format are whatever
     * the caller supplies.
     */
    private String PermitVlanList;
    private String TaggedVlanList;
    private String UntaggedVlanList;

    public void setAbbreviatedName(String abbreviatedName) {
        AbbreviatedName = abbreviatedName;
    }

    public void setIfIndex(int ifIndex) {
        IfIndex = ifIndex;
    }

    public void setLinkType(int linkType) {
        LinkType = linkType;
    }

    public void setPVID(int PVID) {
        this.PVID = PVID;
    }

    public void setPermitVlanList(String permitVlanList) {
        PermitVlanList = permitVlanList;
    }

    public void setTaggedVlanList(String taggedVlanList) {
        TaggedVlanList = taggedVlanList;
    }

    public void setUntaggedVlanList(String untaggedVlanList) {
        UntaggedVlanList = untaggedVlanList;
    }
}
