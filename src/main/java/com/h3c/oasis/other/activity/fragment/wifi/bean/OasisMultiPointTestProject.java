/*
 * Holds one multi-point test project as a LitePal-mapped row. It stores the project's name, shop,
 * remote project id, point counts, the account credentials and cookie used while testing, a login
 * state, its test locations and fifteen on/off switches for individual checks. The location list
 * and OasisMultiPointTestProjectLocation.project together form a one-to-many association, which
 * LitePal stores as a foreign key on the location rows. All values pass through plain accessors
 * with no validation, so callers must keep login state and check flags within the constants
 * declared at the end of the class.
 */
package com.h3c.oasis.other.activity.fragment.wifi.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class OasisMultiPointTestProject extends LitePalSupport implements Serializable {
    private long id;
    /**
     * Names must be distinct across stored projects, so saving a second project with an existing
     * name is rejected by the unique constraint.
     */
    @Column(defaultValue = "unknown",unique = true)
    private String projectName;// 工程名字
    /**
     * Kept as an int here, while RequestPdfKey carries shopId as a String, so copying between them
     * needs a conversion.
     */
    private int shopId;
    private String shopName;
    private String projectDes;// 工程描述
    private String projectId;// oasis工程id
    /**
     * Both point counts are Strings, so they must be parsed before any arithmetic; for example,
     * progress from "3" of "10" needs Integer.parseInt on each, and a null or non-numeric value
     * fails there.
     */
    private String testPointNumber;// 总点位数
    private String testedPointNumber;// 已测点位数
    private String userName; // oasis账号，可能为null
    private String password;  // oasis账号的密码
    private String cookie;   //该工程测试时登录的OASIS登录cookie
    /**
     * Takes one of the LoginState constants below; a fresh instance holds 0, which matches none of
     * them.
     */
    private int loginState;  //Oasis的登录状态：1表示当前没有登录 2表示当前登录了oasis但未绑定店铺 3表示当前登录了oasis并绑定了店铺
    /**
     * Starts as an empty list so points can be added to a new project without a null check, but
     * setLocation may replace it with null.
     */
    private List<OasisMultiPointTestProjectLocation> location=new ArrayList<>();// 保存所有的工程点位

    /**
     * Each check flag holds CHECK_OPEN or CHECK_CLOSE as a String, so compare with equals. A new
     * Java object has null here until it is set or loaded; the "1" default applies only on the
     * database column.
     */
    @Column(defaultValue = "1")
    private String isArpCheck; // arp选中状态
    @Column(defaultValue = "1")
    private String isConnectCheck;
    @Column(defaultValue = "1")
    private String isChannelCheck;
    @Column(defaultValue = "1")
    private String isDhcpCheck;
    @Column(defaultValue = "1")
    private String isDnsCheck;
    @Column(defaultValue = "1")
    private String isNetDelayCheck;
    @Column(defaultValue = "1")
    private String isNetCheck;
    @Column(defaultValue = "1")
    private String isNetDetectionCheck;
    @Column(defaultValue = "1")
    private String isRadioCheck;
    @Column(defaultValue = "1")
    private String isStaCheck;
    @Column(defaultValue = "1")
    private String isEncryptionCheck;
    @Column(defaultValue = "1")
    private String isGateWayCheck;
    @Column(defaultValue = "1")
    private String isWebLoadCheck;
    @Column(defaultValue = "1")
    private String isStaConnectCheck;
    @Column(defaultValue = "1")
    private String isTestSafeCheck;

    public String getCookie() {
        return cookie;
    }

    public long getId() {
        return id;
    }

    public String getIsArpCheck() {
        return isArpCheck;
    }

    public String getIsChannelCheck() {
        return isChannelCheck;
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

    public String getIsEncryptionCheck() {
        return isEncryptionCheck;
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

    public String getIsNetDetectionCheck() {
        return isNetDetectionCheck;
    }

    public String getIsRadioCheck() {
        return isRadioCheck;
    }

    public String getIsStaCheck() {
        return isStaCheck;
    }

    public String getIsStaConnectCheck() {
        return isStaConnectCheck;
    }

    public String getIsTestSafeCheck() {
        return isTestSafeCheck;
    }

    public String getIsWebLoadCheck() {
        return isWebLoadCheck;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it alter this project;
     * whether it holds stored locations after a query depends on how that query loaded
     * associations.
     */
    public List<OasisMultiPointTestProjectLocation> getLocation() {
        return location;
    }

    public int getLoginState() {
        return loginState;
    }

    public String getPassword() {
        return password;
    }

    public String getProjectDes() {
        return projectDes;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getTestPointNumber() {
        return testPointNumber;
    }

    public String getTestedPointNumber() {
        return testedPointNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsArpCheck(String isArpCheck) {
        this.isArpCheck = isArpCheck;
    }

    public void setIsChannelCheck(String isChannelCheck) {
        this.isChannelCheck = isChannelCheck;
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

    public void setIsEncryptionCheck(String isEncryptionCheck) {
        this.isEncryptionCheck = isEncryptionCheck;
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

    public void setIsNetDetectionCheck(String isNetDetectionCheck) {
        this.isNetDetectionCheck = isNetDetectionCheck;
    }

    public void setIsRadioCheck(String isRadioCheck) {
        this.isRadioCheck = isRadioCheck;
    }

    public void setIsStaCheck(String isStaCheck) {
        this.isStaCheck = isStaCheck;
    }

    public void setIsStaConnectCheck(String isStaConnectCheck) {
        this.isStaConnectCheck = isStaConnectCheck;
    }

    public void setIsTestSafeCheck(String isTestSafeCheck) {
        this.isTestSafeCheck = isTestSafeCheck;
    }

    public void setIsWebLoadCheck(String isWebLoadCheck) {
        this.isWebLoadCheck = isWebLoadCheck;
    }

    /**
     * Replacing the list does not touch the project field of the locations it holds, so the caller
     * must set both sides.
     */
    public void setLocation(List<OasisMultiPointTestProjectLocation> location) {
        this.location = location;
    }

    public void setLoginState(int loginState) {
        this.loginState = loginState;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProjectDes(String projectDes) {
        this.projectDes = projectDes;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTestPointNumber(String testPointNumber) {
        this.testPointNumber = testPointNumber;
    }

    public void setTestedPointNumber(String testedPointNumber) {
        this.testedPointNumber = testedPointNumber;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Being plain ints, these values store directly in the int loginState column.
     */
    public static class LoginState{
        public static final  int NO_LOGIN=1;
        public static final  int LOGIN_NO_SHOP=2;
        public static final  int LOGIN_SHOP=3;
    }
    /**
     * CHECK_OPEN matches the "1" column default of every check flag, so stored rows that were
     * never given a flag count as enabled.
     */
    public static final String CHECK_CLOSE="0";
    public static final String CHECK_OPEN="1";

}
