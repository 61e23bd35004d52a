/*
 * Stores the result of testing one location in a multi-point WiFi test as a LitePal row. It holds
 * which checks were switched on, the addresses found, ping times and loss, channel and signal
 * readings, terminal details, and the score and upload state. In the entity tree it belongs to an
 * OasisMultiPointTestProjectLocation through location and owns OasisMultiPointTestChanelList rows
 * through multiPointTestChanelLists, which point back through their locationTestBean field. Nearly
 * every member is a plain getter or setter. The only logic is getDetectionTotal, which turns the
 * enabled-check flags into a count of test items. The flags are strings, and only the exact value
 * "1" counts as enabled.
 */
package com.h3c.oasis.other.activity.fragment.wifi.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class OasisMultiPointTestLocationTestBean extends LitePalSupport implements Serializable {
    /**
     * Primary key: LitePal treats a long field named id as the row id and sets it when the object
     * is saved or loaded, so setId only changes the in-memory value.
     */
    private long id;
    private int check = 1;//是否被选择上传
    private int detectionItem;//检测项已完成
    /**
     * Sum that getDetectionTotal recomputes from 0 on each call; it starts at 0 and has no setter,
     * so within this class only that getter changes it.
     */
    private int detectionTotal;//检测项总数
    private int score;//最终分数
    /**
     * Each check flag below is a String column whose database default is "1", but the Java field
     * itself is null on a new object until a setter runs or LitePal loads a row. getDetectionTotal
     * treats only the exact string "1" as on, so "0", " " or "true" all leave a check out.
     */
    @Column(defaultValue = "1")
    private String isDhcpCheck;//是否被检测到Dhcp
    @Column(defaultValue = "1")
    private String isDnsCheck;//是否被检测到Dns
    @Column(defaultValue = "1")
    private String isGateWayCheck;//是否被检测到网关通
    /**
     * isConnectCheck has a getter and setter but is not among the flags getDetectionTotal counts.
     */
    @Column(defaultValue = "1")
    private String isConnectCheck;//是否关联连接检测
    @Column(defaultValue = "1")
    private String isStaConnectCheck;//是否STA入网与身份检测
    @Column(defaultValue = "1")
    private String isArpCheck;//是否Arp代答检测
    @Column(defaultValue = "1")
    private String isNetCheck;//是否Internet通
    @Column(defaultValue = "1")
    private String isNetDelayCheck;//是否Internet时延检测
    @Column(defaultValue = "1")
    private String isChannelCheck;//是否扫描信道干扰
    /**
     * isTestSafeCheck is likewise never read by getDetectionTotal, so changing it does not move
     * the total.
     */
    @Column(defaultValue = "1")
    private String isTestSafeCheck;//是否安全机制检测
    @Column(defaultValue = "1")
    private String isWebLoadCheck;//是否网页加载检测
    @Column(defaultValue = "1")
    private String isRadioCheck;//是否无线配置检测
    @Column(defaultValue = "1")
    private String isStaCheck;//是否STA检测
    @Column(defaultValue = "1")
    private String isNetDetectionCheck;//是否网络质量检测
    @Column(defaultValue = "1")
    private String isEncryptionCheck;//是否加密方式检测
    /**
     * Unlike the check flags this is an int with no column default, so a new object reads 0 here.
     */
    private int isUpload;//是否已上传

    /**
     * bandwidth and cipher are declared further down with the terminal fields; Java lets methods
     * use fields declared later in the class.
     */
    public String getBandwidth() {
        return bandwidth;
    }

    public String getCipher() {
        return cipher;
    }

    public OasisMultiPointTestProjectLocation getLocation() {
        return location;
    }

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setCipher(String cipher) {
        this.cipher = cipher;
    }

    public void setLocation(OasisMultiPointTestProjectLocation location) {
        this.location = location;
    }

    /**
     * Many-to-one link up to the owning location, the association LitePal builds from this field's
     * entity type.
     */
    private OasisMultiPointTestProjectLocation location;//父点位实体
    /**
     * Held as a plain reference; this class never reads it outside its getter and setter.
     */
    private WifiCheckRunChannelListBean listBean;//调测测试实体
    /**
     * Starts as an empty ArrayList so children can be added without a null check; each child's
     * locationTestBean field gives the other side of this one-to-many link.
     */
    private List<OasisMultiPointTestChanelList> multiPointTestChanelLists = new ArrayList<>();

    //地址合集------------------------------------------------------------------------
    @Column(defaultValue = " ")
    private String DNS;
    /**
     * The address columns, DNS through BSSID, default at the database level to a single space
     * rather than null, so a row inserted without one reads back " "; code that tests for a
     * missing address should treat both null and a blank string as absent.
     */
    @Column(defaultValue = " ")
    private String DNS1;
    @Column(defaultValue = " ")
    private String DNS2;
    @Column(defaultValue = " ")
    private String DNS3;
    @Column(defaultValue = " ")
    private String DNS4;
    @Column(defaultValue = " ")
    private String dhcpServer;
    @Column(defaultValue = " ")
    private String localIP;
    @Column(defaultValue = " ")
    private String network;
    @Column(defaultValue = " ")
    private String staMAC;
    @Column(defaultValue = " ")
    private String vendor;
    @Column(defaultValue = " ")
    private String staVendor;
    @Column(defaultValue = " ")
    private String GWIP;
    @Column(defaultValue = " ")
    private String staModelNum;
    @Column(defaultValue = " ")
    private String desc;
    @Column(defaultValue = " ")
    private String netIP;
    /**
     * SSID instead defaults to the text 隐藏SSID, so a row stored without a network name shows that
     * label rather than a blank.
     */
    @Column(defaultValue = "隐藏SSID")
    private String SSID;
    @Column(defaultValue = " ")
    private String BSSID;


    //测试时延------------------------------------------------------------------------
    private String dnsPingLose;
    /**
     * Ping times are doubles and loss values are strings, paired by target as dns, dhcp, net and
     * GW; a time that was never set reads 0.0, the same as a measured zero.
     */
    private String dhcpPingLose;
    private String netPingLose;
    private String GWPingLose;
    private double dnsPing;
    private double webLoad;
    private double netPing;
    private double GWPing;
    private double dhcpPing;
    private double staAssoc;


    //DNS DNS1~4------------------------------------------------------------------------
    private double dns1Ping;
    private String dns1PingLose;
    private double dns2Ping;
    private String dns2PingLose;
    private double dns3Ping;
    private String dns3PingLose;
    private double dns4Ping;
    private String dns4PingLose;


    //信道检测------------------------------------------------------------------------
    @Column(defaultValue = "0")
    private int CH;
    private int RI;
    private String checkChannelState;
    private String averageSignalState;
    private String fequency;
    @Column(defaultValue = "0")
    private int aveSignal;

    //终端-------------------------------------------------------------------------------
    private String testServer;
    private String TIME;//完成时间
    private int rate;//漫游次数
    private int arpTest;
    private String reason;//原因
    private String question;
    private String solution;
    /**
     * Progress, speeds and pass rate are strings, so any arithmetic on them needs parsing by the
     * caller.
     */
    private String waveProgress;
    private String uploadSpeed;
    private String downSpeed;
    private String secIe;//加密方式
    private String passRate;
    /**
     * akm, bandwidth and cipher carry no column default, so they read null until set or loaded.
     */
    private String akm;
    private String bandwidth;
    private String cipher;
    /**
     * Kept apart from score; nothing in this class folds it into the final score.
     */
    private int encryptionCheckScore;

    public int getEncryptionCheckScore() {
        return encryptionCheckScore;
    }

    public void setEncryptionCheckScore(int encryptionCheckScore) {
        this.encryptionCheckScore = encryptionCheckScore;
    }

    public String getIsEncryptionCheck() {
        return isEncryptionCheck;
    }

    public void setIsEncryptionCheck(String isEncryptionCheck) {
        this.isEncryptionCheck = isEncryptionCheck;
    }

    public void setSecIe(String secIe) {
        this.secIe = secIe;
    }

    public String getSecIe() {
        return secIe;
    }

    public String getPassRate() {
        return passRate;
    }

    public void setPassRate(String passRate) {
        this.passRate = passRate;
    }

    public String getIsNetDetectionCheck() {
        return isNetDetectionCheck;
    }

    public void setIsNetDetectionCheck(String isNetDetectionCheck) {
        this.isNetDetectionCheck = isNetDetectionCheck;
    }

    public String getIsRadioCheck() {
        return isRadioCheck;
    }

    public void setIsRadioCheck(String isRadioCheck) {
        this.isRadioCheck = isRadioCheck;
    }

    public String getIsWebLoadCheck() {
        return isWebLoadCheck;
    }

    public void setIsWebLoadCheck(String isWebLoadCheck) {
        this.isWebLoadCheck = isWebLoadCheck;
    }

    public String getIsTestSafeCheck() {
        return isTestSafeCheck;
    }

    public void setIsTestSafeCheck(String isTestSafeCheck) {
        this.isTestSafeCheck = isTestSafeCheck;
    }

    public String getAkm() {
        return akm;
    }

    public void setAkm(String akm) {
        this.akm = akm;
    }

    public String getIsChannelCheck() {
        return isChannelCheck;
    }

    public void setIsChannelCheck(String isChannelCheck) {
        this.isChannelCheck = isChannelCheck;
    }

    public void setDownSpeed(String downSpeed) {
        this.downSpeed = downSpeed;
    }

    public void setUploadSpeed(String uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }

    public void setWaveProgress(String waveProgress) {
        this.waveProgress = waveProgress;
    }

    public String getDownSpeed() {
        return downSpeed;
    }

    public String getUploadSpeed() {
        return uploadSpeed;
    }

    public String getWaveProgress() {
        return waveProgress;
    }

    public void setStaModelNum(String staModelNum) {
        this.staModelNum = staModelNum;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStaModelNum() {
        return staModelNum;
    }

    public String getDesc() {
        return desc;
    }

    public void setFequency(String fequency) {
        this.fequency = fequency;
    }

    public void setBSSID(String BSSID) {
        this.BSSID = BSSID;
    }

    public void setCheckChannelState(String checkChannelState) {
        this.checkChannelState = checkChannelState;
    }

    public String getFequency() {
        return fequency;
    }

    public String getBSSID() {
        return BSSID;
    }

    public String getCheckChannelState() {
        return checkChannelState;
    }

    public void setAverageSignalState(String averageSignalState) {
        this.averageSignalState = averageSignalState;
    }

    public String getAverageSignalState() {
        return averageSignalState;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getReason() {
        return reason;
    }

    public String getQuestion() {
        return question;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public String getSolution() {
        return solution;
    }

    public void setArpTest(int arpTest) {
        this.arpTest = arpTest;
    }

    public int getArpTest() {
        return arpTest;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getRate() {
        return rate;
    }

    public void setTestServer(String testServer) {
        this.testServer = testServer;
    }

    public String getTestServer() {
        return testServer;
    }

    public void setDns4Ping(double dns4Ping) {
        this.dns4Ping = dns4Ping;
    }

    public void setDns1Ping(double dns1Ping) {
        this.dns1Ping = dns1Ping;
    }

    public void setDns2Ping(double dns2Ping) {
        this.dns2Ping = dns2Ping;
    }

    public void setDns3Ping(double dns3Ping) {
        this.dns3Ping = dns3Ping;
    }

    public double getDns1Ping() {
        return dns1Ping;
    }

    public double getDns2Ping() {
        return dns2Ping;
    }

    public double getDns3Ping() {
        return dns3Ping;
    }

    public double getDns4Ping() {
        return dns4Ping;
    }

    public void setDns4PingLose(String dns4PingLose) {
        this.dns4PingLose = dns4PingLose;
    }

    public void setDns1PingLose(String dns1PingLose) {
        this.dns1PingLose = dns1PingLose;
    }

    public void setDns2PingLose(String dns2PingLose) {
        this.dns2PingLose = dns2PingLose;
    }

    public void setDns3PingLose(String dns3PingLose) {
        this.dns3PingLose = dns3PingLose;
    }

    public String getDns1PingLose() {
        return dns1PingLose;
    }

    public String getDns2PingLose() {
        return dns2PingLose;
    }

    public String getDns3PingLose() {
        return dns3PingLose;
    }

    public String getDns4PingLose() {
        return dns4PingLose;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public int getCheck() {
        return check;
    }

    public void setDhcpPing(double dhcpPing) {
        this.dhcpPing = dhcpPing;
    }

    public void setStaAssoc(double staAssoc) {
        this.staAssoc = staAssoc;
    }

    public void setListBean(WifiCheckRunChannelListBean listBean) {
        this.listBean = listBean;
    }

    public void setRI(int RI) {
        this.RI = RI;
    }

    public int getRI() {
        return RI;
    }

    public WifiCheckRunChannelListBean getListBean() {
        return listBean;
    }

    public double getDhcpPing() {
        return dhcpPing;
    }

    public double getStaAssoc() {
        return staAssoc;
    }

    public void setAveSignal(int aveSignal) {
        this.aveSignal = aveSignal;
    }

    public int getAveSignal() {
        return aveSignal;
    }

    public void setCH(int CH) {
        this.CH = CH;
    }

    public int getCH() {
        return CH;
    }

    /**
     * Resets the stored detectionTotal field to 0, adds onto it, keeps the new sum and returns
     * it. Weights: the channel and STA checks count 4 items, Internet and radio count 2, and ARP,
     * gateway, DNS, DHCP, encryption, Internet delay, network quality, STA connect and web load
     * count 1 each. Example: a new object with all thirteen counted flags set to "1" starts at 0
     * and returns 1+4+1+1+1+1+2+1+1+2+4+1+1 = 21.
     */
    public int getDetectionTotal() {
        // Each flag is dereferenced with equals, so all thirteen counted flags must be non-null
        // before this runs; one still null on a fresh object throws NullPointerException on its
        // line.
        detectionTotal = 0;
        if (isArpCheck.equals("1")) detectionTotal++;
        if (isChannelCheck.equals("1")) detectionTotal = detectionTotal + 4;
        if (isGateWayCheck.equals("1")) detectionTotal++;
        if (isDnsCheck.equals("1")) detectionTotal++;
        if (isDhcpCheck.equals("1")) detectionTotal++;
        if (isEncryptionCheck.equals("1")) detectionTotal++;
        if (isNetCheck.equals("1")) detectionTotal = detectionTotal + 2;
        if (isNetDelayCheck.equals("1")) detectionTotal++;
        if (isNetDetectionCheck.equals("1")) detectionTotal++;
        if (isRadioCheck.equals("1")) detectionTotal = detectionTotal + 2;
        if (isStaCheck.equals("1")) detectionTotal = detectionTotal + 4;
        if (isStaConnectCheck.equals("1")) detectionTotal++;
        if (isWebLoadCheck.equals("1")) detectionTotal++;
        return detectionTotal;
    }

    /**
     * Stores any int as given; nothing here bounds it by getDetectionTotal.
     */
    public void setDetectionItem(int detectionItem) {
        this.detectionItem = detectionItem;
    }

    public int getDetectionItem() {
        return detectionItem;
    }

    public void setIsArpCheck(String isArpCheck) {
        this.isArpCheck = isArpCheck;
    }

    public void setIsConnectCheck(String isConnectCheck) {
        this.isConnectCheck = isConnectCheck;
    }

    public void setIsDhcpCheck(String isDhcpCheck) {
        this.isDhcpCheck = isDhcpCheck;
    }

    public void setIsDnsCheck(String isDnsCheck) {
        this.isDnsCheck = isDnsCheck;
    }

    public void setIsGateWayCheck(String isGateWayCheck) {
        this.isGateWayCheck = isGateWayCheck;
    }

    public void setIsNetCheck(String isNetCheck) {
        this.isNetCheck = isNetCheck;
    }

    public void setIsNetDelayCheck(String isNetDelayCheck) {
        this.isNetDelayCheck = isNetDelayCheck;
    }

    public void setIsStaCheck(String isStaCheck) {
        this.isStaCheck = isStaCheck;
    }

    public void setIsStaConnectCheck(String isStaConnectCheck) {
        this.isStaConnectCheck = isStaConnectCheck;
    }

    public String getIsArpCheck() {
        return isArpCheck;
    }

    public String getIsConnectCheck() {
        return isConnectCheck;
    }

    public String getIsDhcpCheck() {
        return isDhcpCheck;
    }

    public String getIsDnsCheck() {
        return isDnsCheck;
    }

    public String getIsGateWayCheck() {
        return isGateWayCheck;
    }

    public String getIsNetCheck() {
        return isNetCheck;
    }

    public String getIsNetDelayCheck() {
        return isNetDelayCheck;
    }

    public String getIsStaCheck() {
        return isStaCheck;
    }

    public String getIsStaConnectCheck() {
        return isStaConnectCheck;
    }

    public void setDNS(String DNS) {
        this.DNS = DNS;
    }

    public void setDNS1(String DNS1) {
        this.DNS1 = DNS1;
    }

    public void setDNS2(String DNS2) {
        this.DNS2 = DNS2;
    }

    public void setDNS3(String DNS3) {
        this.DNS3 = DNS3;
    }

    public void setDNS4(String DNS4) {
        this.DNS4 = DNS4;
    }

    public String getDNS() {
        return DNS;
    }

    public String getDNS1() {
        return DNS1;
    }

    public String getDNS2() {
        return DNS2;
    }

    public String getDNS3() {
        return DNS3;
    }

    public String getDNS4() {
        return DNS4;
    }

    public void setGWIP(String GWIP) {
        this.GWIP = GWIP;
    }

    public void setLocalIP(String localIP) {
        this.localIP = localIP;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setStaMAC(String staMAC) {
        this.staMAC = staMAC;
    }

    public void setStaVendor(String staVendor) {
        this.staVendor = staVendor;
    }

    public String getStaMAC() {
        return staMAC;
    }

    public String getStaVendor() {
        return staVendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getVendor() {
        return vendor;
    }

    public void setDhcpServer(String dhcpServer) {
        this.dhcpServer = dhcpServer;
    }

    public void setDnsPingLose(String dnsPingLose) {
        this.dnsPingLose = dnsPingLose;
    }

    public void setGWPingLose(String GWPingLose) {
        this.GWPingLose = GWPingLose;
    }

    public void setNetPingLose(String netPingLose) {
        this.netPingLose = netPingLose;
    }

    public void setDnsPing(double dnsPing) {
        this.dnsPing = dnsPing;
    }

    public void setGWPing(double GWPing) {
        this.GWPing = GWPing;
    }

    public void setWebLoad(double webLoad) {
        this.webLoad = webLoad;
    }

    public void setDhcpPingLose(String dhcpPingLose) {
        this.dhcpPingLose = dhcpPingLose;
    }

    public String getDhcpPingLose() {
        return dhcpPingLose;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public String getSSID() {
        return SSID;
    }

    public double getDnsPing() {
        return dnsPing;
    }

    public double getGWPing() {
        return GWPing;
    }

    public double getNetPing() {
        return netPing;
    }

    public double getWebLoad() {
        return webLoad;
    }

    public String getLocalIP() {
        return localIP;
    }

    public String getNetwork() {
        return network;
    }

    public String getDhcpServer() {
        return dhcpServer;
    }

    public String getDnsPingLose() {
        return dnsPingLose;
    }

    public String getGWIP() {
        return GWIP;
    }

    public String getGWPingLose() {
        return GWPingLose;
    }

    public String getNetPingLose() {
        return netPingLose;
    }

    public void setNetIP(String netIP) {
        this.netIP = netIP;
    }

    public String getNetIP() {
        return netIP;
    }

    public void setNetPing(double netPing) {
        this.netPing = netPing;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }

    /**
     * Takes any int; the class gives no meaning to values beyond the 0 a new object starts with.
     */
    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }

    public String getTIME() {
        return TIME;
    }

    /**
     * Replaces the list reference as given, null included, and does not set locationTestBean on
     * the children it holds.
     */
    public void setMultiPointTestChanelLists(List<OasisMultiPointTestChanelList> multiPointTestChanelLists) {
        this.multiPointTestChanelLists = multiPointTestChanelLists;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this object's
     * children directly.
     */
    public List<OasisMultiPointTestChanelList> getMultiPointTestChanelLists() {
        return multiPointTestChanelLists;
    }

}
