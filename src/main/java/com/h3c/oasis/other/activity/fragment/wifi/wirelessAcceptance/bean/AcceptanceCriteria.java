/*
 * Holds one acceptance standard as plain mutable state: who created it and for which project, then
 * a run of per-test switches, each followed by the counts, times or URL that test uses. Every
 * member is a private field reached through a getter and setter that store and return the value
 * unchanged, so nothing here checks ranges, computes a value or ties a switch to its parameters.
 * All fields are non-transient, so Java serialization writes every one. With no serialVersionUID
 * declared, the JVM derives one from the class shape, so adding or removing a member stops
 * instances serialized before the change from being read back.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean;

import java.io.Serializable;

/*
* 验收标准
* */

public class AcceptanceCriteria implements Serializable {
    //验收标准id
    private String acceptanceCriteriaId;
    //项目id
    private String projectId;
    //创建时间
    private String createTime;
    //创建者
    private long userId;
    /**
     * Kept beside userId with nothing linking the two; it stays null when only the id is set.
     */
    private String userName;
    //场景描述
    private String acceptanceCriteriaDescribe;
    //场景名称
    private String acceptanceCriteriaName;
    //以下验收内容key
    //连接测试
    private boolean isSecurityOpen;
    //dhcp获取ip地址
    private boolean dhcpOpen;
    //dns连通性ping测试
    private boolean dnsConnectivityOpen;
    //dns连通性ping次数
    private int dnsConnectivityPingNumber;
    //dns连通性ping丢包数
    private int dnsConnectivityLose;
    //dns连通性ping超时时间
    private int dnsConnectivityPingTimeOut;
    //dns连通性时间连接时间
    private int dnsConnectivityTime;
    //网关连通性ping测试
    private boolean gatewayConnectivityOpen;
    //网关连通性ping次数
    private int gatewayConnectivityPingNumber;
    //网关连通性ping丢包数
    private int gatewayConnectivityLose;
    //网关连通性ping超时时间
    private int gatewayConnectivityPingTimeOut;
    /**
     * Part of the gateway group and separate from gatewayConnectivityPingTimeOut; it starts at 0
     * and this class attaches no unit to it.
     */
    private int gatewayConnectivityTime;
    //internet连通性
    private boolean internetConnectionOpen;
    //internet连通性url
    private String internetConnectionUrl;
    //dns查询测试
    private boolean dnsAnalysisOpen;
    //域名
    private String dnsAnalysisUrl;
    //网站连通性ping测试
    private boolean webTestOpen;
    //网站连通性ping次数
    private int webTestPingNumber;
    //网站连通性ping丢包数
    private int webTestLose;
    //网站连通性ping超时时间
    private int webTestPingTimeOut;
    //网站连通性网址url
    private String webTestUrl;
    //信号强度（dbm）
    private int signalIntensity;
    /**
     * Stored apart from signalIntensity: setting signalIntensity to -70 leaves this flag false
     * until setSignalIntensityOpen(true) is called.
     */
    private boolean signalIntensityOpen;
    //信号强度测量次数
    private int signalIntensityTestNumber;
    /**
     * Nothing ties this to signalIntensityTestNumber, so a value of 5 against a test count of 3 is
     * kept as given.
     */
    private int signalIntensityNumber;
    /**
     * A plain counter beside signalIntensityNumber; this class enforces no order or bound between
     * the two.
     */
    private int signalIntensitySeriousNumber;
    //干扰分析
    private boolean interferenceAnalysisOpen;
    //协商速率
    private int negotiationRate;
    //是否开启协商速率
    private boolean negotiationRateOpen;
    //应用测试
    private boolean appTestOpen;
    //app测试时间
    private int appTestTime;
    //游戏测试
    private boolean gameTestOpen;
    //游戏测试时间
    private int gameTestTime;
    //直播
    private boolean liveTestOpen;
    //直播时间
    private int liveTestTime;
    //上传速率
    private int speedTestUp;
    //下载速率
    private int speedTestDown;
    //测速url
    private String speedTestUrl;
    //是否开启测速
    private boolean speedTestOpen;

    /**
     * Returns null until a description is set, since String fields start null.
     */
    public String getAcceptanceCriteriaDescribe() {
        return acceptanceCriteriaDescribe;
    }

    public String getAcceptanceCriteriaId() {
        return acceptanceCriteriaId;
    }

    /**
     * Returned unchanged; an empty or blank name is not replaced by anything here.
     */
    public String getAcceptanceCriteriaName() {
        return acceptanceCriteriaName;
    }

    /**
     * Reads 0 when never set, which looks the same as an explicit zero.
     */
    public int getAppTestTime() {
        return appTestTime;
    }

    /**
     * The time is held as text and never parsed here, so its format is whatever the setter was
     * given.
     */
    public String getCreateTime() {
        return createTime;
    }

    public String getDnsAnalysisUrl() {
        return dnsAnalysisUrl;
    }

    /**
     * No relation to the ping count is kept: a count of 4 and a loss of 9 are both returned as
     * stored.
     */
    public int getDnsConnectivityLose() {
        return dnsConnectivityLose;
    }

    public int getDnsConnectivityPingNumber() {
        return dnsConnectivityPingNumber;
    }

    /**
     * The timeout carries no unit in this class, so the code that sets it and the code that reads
     * it must agree on one.
     */
    public int getDnsConnectivityPingTimeOut() {
        return dnsConnectivityPingTimeOut;
    }

    public int getDnsConnectivityTime() {
        return dnsConnectivityTime;
    }

    public int getGameTestTime() {
        return gameTestTime;
    }

    public int getGatewayConnectivityLose() {
        return gatewayConnectivityLose;
    }

    public int getGatewayConnectivityPingNumber() {
        return gatewayConnectivityPingNumber;
    }

    public int getGatewayConnectivityPingTimeOut() {
        return gatewayConnectivityPingTimeOut;
    }

    public int getGatewayConnectivityTime() {
        return gatewayConnectivityTime;
    }

    /**
     * May be null even while internetConnectionOpen is true, since the two are set separately.
     */
    public String getInternetConnectionUrl() {
        return internetConnectionUrl;
    }

    public int getLiveTestTime() {
        return liveTestTime;
    }

    public int getNegotiationRate() {
        return negotiationRate;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * Returned as stored, so a reading such as -65 stays negative and comparisons must keep the
     * sign.
     */
    public int getSignalIntensity() {
        return signalIntensity;
    }

    public int getSignalIntensityNumber() {
        return signalIntensityNumber;
    }

    public int getSignalIntensitySeriousNumber() {
        return signalIntensitySeriousNumber;
    }

    public int getSignalIntensityTestNumber() {
        return signalIntensityTestNumber;
    }

    /**
     * Upload and download are separate fields; setting one leaves the other at its earlier value,
     * 0 by default.
     */
    public int getSpeedTestDown() {
        return speedTestDown;
    }

    public int getSpeedTestUp() {
        return speedTestUp;
    }

    public String getSpeedTestUrl() {
        return speedTestUrl;
    }

    /**
     * A long, unlike the String ids, so an unset creator reads 0 rather than null.
     */
    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getWebTestLose() {
        return webTestLose;
    }

    public int getWebTestPingNumber() {
        return webTestPingNumber;
    }

    public int getWebTestPingTimeOut() {
        return webTestPingTimeOut;
    }

    public String getWebTestUrl() {
        return webTestUrl;
    }

    /**
     * Every switch starts false, so a newly built instance has all tests off until a setter turns
     * one on.
     */
    public boolean isAppTestOpen() {
        return appTestOpen;
    }

    public boolean isDhcpOpen() {
        return dhcpOpen;
    }

    public boolean isDnsAnalysisOpen() {
        return dnsAnalysisOpen;
    }

    public boolean isDnsConnectivityOpen() {
        return dnsConnectivityOpen;
    }

    public boolean isGameTestOpen() {
        return gameTestOpen;
    }

    public boolean isGatewayConnectivityOpen() {
        return gatewayConnectivityOpen;
    }

    public boolean isInterferenceAnalysisOpen() {
        return interferenceAnalysisOpen;
    }

    public boolean isInternetConnectionOpen() {
        return internetConnectionOpen;
    }

    public boolean isLiveTestOpen() {
        return liveTestOpen;
    }
    public boolean isNegotiationRateOpen() {
        return negotiationRateOpen;
    }
    /**
     * The accessor pair names this property securityOpen while the field is named isSecurityOpen,
     * so anything that reads fields sees a different name from anything that reads accessors;
     * rename neither without checking both.
     */
    public boolean isSecurityOpen() {
        return isSecurityOpen;
    }

    public boolean isSignalIntensityOpen() {
        return signalIntensityOpen;
    }

    public boolean isSpeedTestOpen() {
        return speedTestOpen;
    }

    public boolean isWebTestOpen() {
        return webTestOpen;
    }

    /**
     * Setters copy the argument straight into the field with no trimming, null check or range
     * check.
     */
    public void setAcceptanceCriteriaDescribe(String acceptanceCriteriaDescribe) {
        this.acceptanceCriteriaDescribe = acceptanceCriteriaDescribe;
    }

    public void setAcceptanceCriteriaId(String acceptanceCriteriaId) {
        this.acceptanceCriteriaId = acceptanceCriteriaId;
    }

    public void setAcceptanceCriteriaName(String acceptanceCriteriaName) {
        this.acceptanceCriteriaName = acceptanceCriteriaName;
    }

    public void setAppTestOpen(boolean appTestOpen) {
        this.appTestOpen = appTestOpen;
    }

    /**
     * Any int is accepted, including 0 or a negative time.
     */
    public void setAppTestTime(int appTestTime) {
        this.appTestTime = appTestTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDhcpOpen(boolean dhcpOpen) {
        this.dhcpOpen = dhcpOpen;
    }

    public void setDnsAnalysisOpen(boolean dnsAnalysisOpen) {
        this.dnsAnalysisOpen = dnsAnalysisOpen;
    }

    public void setDnsAnalysisUrl(String dnsAnalysisUrl) {
        this.dnsAnalysisUrl = dnsAnalysisUrl;
    }

    public void setDnsConnectivityLose(int dnsConnectivityLose) {
        this.dnsConnectivityLose = dnsConnectivityLose;
    }

    public void setDnsConnectivityOpen(boolean dnsConnectivityOpen) {
        this.dnsConnectivityOpen = dnsConnectivityOpen;
    }

    /**
     * A ping count of 0 is kept as 0, not swapped for a default.
     */
    public void setDnsConnectivityPingNumber(int dnsConnectivityPingNumber) {
        this.dnsConnectivityPingNumber = dnsConnectivityPingNumber;
    }

    public void setDnsConnectivityPingTimeOut(int dnsConnectivityPingTimeOut) {
        this.dnsConnectivityPingTimeOut = dnsConnectivityPingTimeOut;
    }

    /**
     * Written independently of dnsConnectivityPingTimeOut; setting one never changes the other.
     */
    public void setDnsConnectivityTime(int dnsConnectivityTime) {
        this.dnsConnectivityTime = dnsConnectivityTime;
    }

    public void setGameTestOpen(boolean gameTestOpen) {
        this.gameTestOpen = gameTestOpen;
    }

    public void setGameTestTime(int gameTestTime) {
        this.gameTestTime = gameTestTime;
    }

    public void setGatewayConnectivityLose(int gatewayConnectivityLose) {
        this.gatewayConnectivityLose = gatewayConnectivityLose;
    }

    public void setGatewayConnectivityOpen(boolean gatewayConnectivityOpen) {
        this.gatewayConnectivityOpen = gatewayConnectivityOpen;
    }

    public void setGatewayConnectivityPingNumber(int gatewayConnectivityPingNumber) {
        this.gatewayConnectivityPingNumber = gatewayConnectivityPingNumber;
    }

    public void setGatewayConnectivityPingTimeOut(int gatewayConnectivityPingTimeOut) {
        this.gatewayConnectivityPingTimeOut = gatewayConnectivityPingTimeOut;
    }

    public void setGatewayConnectivityTime(int gatewayConnectivityTime) {
        this.gatewayConnectivityTime = gatewayConnectivityTime;
    }

    public void setInterferenceAnalysisOpen(boolean interferenceAnalysisOpen) {
        this.interferenceAnalysisOpen = interferenceAnalysisOpen;
    }

    public void setInternetConnectionOpen(boolean internetConnectionOpen) {
        this.internetConnectionOpen = internetConnectionOpen;
    }

    public void setInternetConnectionUrl(String internetConnectionUrl) {
        this.internetConnectionUrl = internetConnectionUrl;
    }

    public void setLiveTestOpen(boolean liveTestOpen) {
        this.liveTestOpen = liveTestOpen;
    }

    public void setLiveTestTime(int liveTestTime) {
        this.liveTestTime = liveTestTime;
    }
    public void setNegotiationRate(int negotiationRate) {
        this.negotiationRate = negotiationRate;
    }

    public void setNegotiationRateOpen(boolean negotiationRateOpen) {
        this.negotiationRateOpen = negotiationRateOpen;
    }
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Writes the isSecurityOpen field; the parameter name drops the prefix so the pair matches the
     * securityOpen property.
     */
    public void setSecurityOpen(boolean securityOpen) {
        isSecurityOpen = securityOpen;
    }

    /**
     * Negative values are stored as given, so a figure like -70 keeps its sign.
     */
    public void setSignalIntensity(int signalIntensity) {
        this.signalIntensity = signalIntensity;
    }

    public void setSignalIntensityNumber(int signalIntensityNumber) {
        this.signalIntensityNumber = signalIntensityNumber;
    }

    public void setSignalIntensityOpen(boolean signalIntensityOpen) {
        this.signalIntensityOpen = signalIntensityOpen;
    }

    public void setSignalIntensitySeriousNumber(int signalIntensitySeriousNumber) {
        this.signalIntensitySeriousNumber = signalIntensitySeriousNumber;
    }

    public void setSignalIntensityTestNumber(int signalIntensityTestNumber) {
        this.signalIntensityTestNumber = signalIntensityTestNumber;
    }

    public void setSpeedTestDown(int speedTestDown) {
        this.speedTestDown = speedTestDown;
    }

    /**
     * Turning the speed test on does not fill speedTestUrl; it stays null until setSpeedTestUrl is
     * called.
     */
    public void setSpeedTestOpen(boolean speedTestOpen) {
        this.speedTestOpen = speedTestOpen;
    }

    public void setSpeedTestUp(int speedTestUp) {
        this.speedTestUp = speedTestUp;
    }

    public void setSpeedTestUrl(String speedTestUrl) {
        this.speedTestUrl = speedTestUrl;
    }

    /**
     * Only this setter changes userId; setUserName leaves it alone, so both must be set to
     * describe the creator fully.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * A loss larger than webTestPingNumber is stored as given.
     */
    public void setWebTestLose(int webTestLose) {
        this.webTestLose = webTestLose;
    }

    public void setWebTestOpen(boolean webTestOpen) {
        this.webTestOpen = webTestOpen;
    }

    public void setWebTestPingNumber(int webTestPingNumber) {
        this.webTestPingNumber = webTestPingNumber;
    }

    public void setWebTestPingTimeOut(int webTestPingTimeOut) {
        this.webTestPingTimeOut = webTestPingTimeOut;
    }

    /**
     * Null is accepted and stored, clearing any earlier URL.
     */
    public void setWebTestUrl(String webTestUrl) {
        this.webTestUrl = webTestUrl;
    }
}
