/*
 * Carries one VLAN record as mutable state: scalar fields, three lists of PortBean, one IPv4Bean,
 * two string lists and a few flags, each read and written through its own getter and setter with
 * no checks or derived values. Nothing ties the fields to one another; for example PortNum is
 * stored as given, not computed from the port lists. Instances order themselves by VLANID through
 * compareTo, so sorting a list of them puts the lowest VLANID first.
 */
package com.h3c.oasis.other.domain.response.device_monitor.vlan_manage;

import java.util.List;

public class VlanInfoBean implements Comparable<VlanInfoBean>{
    private String id;
    private String CreateDate;
    private String UpdateDate;
    private String Name;
    private int VLANID;
    private int RouteIfIndex;
    private String Description;
    private String IPStrategy;
    private int MaxAllowCli;
    /**
     * The three port lists are stored and returned by reference: the setters keep the caller's
     * list itself, so changes made through a getter's result show in this object and in every
     * other holder of that list. Each stays null until set.
     */
    private List<PortBean> TaggedPortList;
    private List<PortBean> AccessPortList;
    private List<PortBean> UntaggedPortList;
    private IPv4Bean IPv4;
    private String IPv6Address;
    private int PortNum;
    private boolean EnableIP;
    private boolean Shared;


    /**
     * Plain string lists kept apart from the PortBean lists above; setting one never changes the
     * other, and both start null.
     */
    private List<String> portList;
    private List<String> members;


    /**
     * Starts false, as do dhcpEnable, EnableIP and Shared, until a setter changes it; no method in
     * this class reads it.
     */
    private boolean appSelected;
    private String devSN;


     public String getStartIp() {
        return startIp;
    }

    public void setStartIp(String startIp) {
        this.startIp = startIp;
    }

    /**
     * startIp and endIp are kept exactly as given; nothing here parses or compares the two strings
     * or checks them against ipMode.
     */
    private String startIp;

    public boolean isDhcpEnable() {
        return dhcpEnable;
    }

    public void setDhcpEnable(boolean dhcpEnable) {
        this.dhcpEnable = dhcpEnable;
    }

    public int getIpMode() {
        return ipMode;
    }

    public void setIpMode(int ipMode) {
        this.ipMode = ipMode;
    }

    public String getEndIp() {
        return endIp;
    }

    public void setEndIp(String endIp) {
        this.endIp = endIp;
    }

    private boolean dhcpEnable;
    /**
     * Starts at 0 until set; no allowed values are defined or checked here.
     */
    private int ipMode;
    private String endIp;

    public String getDevSN() {
        return devSN;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }



    public List<String> getPortList() {
        return portList;
    }

    public void setPortList(List<String> portList) {
        this.portList = portList;
    }

    public List<String> getMembers() {
        return members;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }



    public String getId() {
        return id;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public String getName() {
        return Name;
    }

    public int getVLANID() {
        return VLANID;
    }

    public int getRouteIfIndex() {
        return RouteIfIndex;
    }

    public String getDescription() {
        return Description;
    }

    public String getIPStrategy() {
        return IPStrategy;
    }

    public int getMaxAllowCli() {
        return MaxAllowCli;
    }

    public List<PortBean> getTaggedPortList() {
        return TaggedPortList;
    }

    public List<PortBean> getAccessPortList() {
        return AccessPortList;
    }

    public List<PortBean> getUntaggedPortList() {
        return UntaggedPortList;
    }

    public IPv4Bean getIPv4() {
        return IPv4;
    }

    public String getIPv6Address() {
        return IPv6Address;
    }

    public int getPortNum() {
        return PortNum;
    }

    public boolean isEnableIP() {
        return EnableIP;
    }

    public boolean isShared() {
        return Shared;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setVLANID(int VLANID) {
        this.VLANID = VLANID;
    }

    public void setRouteIfIndex(int routeIfIndex) {
        RouteIfIndex = routeIfIndex;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setIPStrategy(String IPStrategy) {
        this.IPStrategy = IPStrategy;
    }

    public void setMaxAllowCli(int maxAllowCli) {
        MaxAllowCli = maxAllowCli;
    }

    public void setTaggedPortList(List<PortBean> taggedPortList) {
        TaggedPortList = taggedPortList;
    }

    public void setAccessPortList(List<PortBean> accessPortList) {
        AccessPortList = accessPortList;
    }

    public void setUntaggedPortList(List<PortBean> untaggedPortList) {
        UntaggedPortList = untaggedPortList;
    }

    public void setIPv4(IPv4Bean IPv4) {
        this.IPv4 = IPv4;
    }

    public void setIPv6Address(String IPv6Address) {
        this.IPv6Address = IPv6Address;
    }

    public void setPortNum(int portNum) {
        PortNum = portNum;
    }

    public void setEnableIP(boolean enableIP) {
        EnableIP = enableIP;
    }

    public void setShared(boolean shared) {
        Shared = shared;
    }

    public boolean isAppSelected() {
        return appSelected;
    }

    public void setAppSelected(boolean appSelected) {
        this.appSelected = appSelected;
    }

    /**
     * Orders by VLANID alone through subtraction: with VLANID 10 here and 30 in o the result is
     * -20, so this one sorts first. Equal VLANIDs give 0 whatever the other fields hold, so a
     * sorted set or map keyed on this order keeps only one of two such beans. A null o throws
     * NullPointerException.
     */
    @Override
    public int compareTo(VlanInfoBean o) {
        return this.getVLANID() - o.getVLANID();
    }
}
