/*
 * Holds one signed-in user's identity, session credentials and profile data in mutable fields.
 * Numeric ids and the login type start at -1 and most strings start empty. Password, ITToken and
 * the four profile strings start null, so callers must allow for an empty or a null value
 * depending on the field. copy overwrites this instance with another instance's session and
 * identity fields but leaves the rest of this instance as it was.
 */
package com.h3c.oasis.base.domain;

public class UserInfoBean {
    /**
     * 登录类型
     */
    private int loginType = -1;

    /**
     * 用户id
     */
    private long id = -1;

    private String userName = "";
    /**
     * cookie值
     */
    private String cookie = "";

    private String sessionId = "";

    private String phone = "";

    private String email = "";

    private String infos = "";

    /**
     * 租户id
     */
    private long rooterBranchId = -1;
    /**
     * 店铺id
     */
    private long homeShopId = -1;

    /**
     * Exposed through isMsp() and setMsp(), so the setter's name drops the field's is-prefix.
     */
    private boolean isMsp = false;

    /**
     * 是否有租户
     */
    private boolean hasTenant = false;

    /**
     * Unlike most string fields it has no initial value, and copy never transfers it, so it stays
     * null unless setPassword is called on this instance.
     */
    private String password;

    /**
     * refreshToken, CASTGC and userRoleCode start empty, and copy carries all three over.
     */
    private String refreshToken = "";
    private String CASTGC = "";
    private String userRoleCode = "";

    /**
     * Starts empty but is not carried over by copy.
     */
    private String magicIndex = "";
    /**
     * Starts null, and copy does not transfer it.
     */
    private String ITToken;

    /**
     * These four profile strings start null, and copy does not touch them.
     */
    private String enterpriseName;
    private String companyAddress;
    private String industryType;
    private String realName;

    /**
     * Assigns fifteen fields from info in turn: loginType, id, userName, cookie, sessionId, phone,
     * email, infos, rooterBranchId, homeShopId, isMsp, hasTenant, refreshToken, CASTGC and
     * userRoleCode. password, magicIndex, ITToken and the four profile fields keep this object's
     * own values, so copying into a fresh bean leaves them at their initial defaults. String
     * references are shared rather than duplicated, and a null info throws NullPointerException at
     * the first getter call.
     */
    public void copy(UserInfoBean info){
        this.loginType = info.getLoginType();
        this.id = info.getId();
        this.userName = info.getUserName();
        this.cookie = info.getCookie();
        this.sessionId = info.getSessionId();
        this.phone = info.getPhone();
        this.email = info.getEmail();
        this.infos = info.getInfos();
        this.rooterBranchId = info.getRooterBranchId();
        this.homeShopId = info.getHomeShopId();
        this.isMsp = info.isMsp();
        this.hasTenant = info.isHasTenant();
        this.refreshToken = info.getRefreshToken();
        this.CASTGC = info.getCASTGC();
        this.userRoleCode = info.getUserRoleCode();
    }

    public String getCASTGC() {
        return CASTGC;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCookie() {
        return cookie;
    }

    public String getEmail() {
        return email;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public long getHomeShopId() {
        return homeShopId;
    }

    public String getITToken() {
        return ITToken;
    }

    public long getId() {
        return id;
    }

    public String getIndustryType() {
        return industryType;
    }

    public String getInfos() {
        return infos;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getMagicIndex() {
        return magicIndex;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealName() {
        return realName;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getRooterBranchId() {
        return rooterBranchId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserRoleCode() {
        return userRoleCode;
    }

    public boolean isHasTenant() {
        return hasTenant;
    }

    public boolean isMsp() {
        return isMsp;
    }

    public void setCASTGC(String CASTGC) {
        this.CASTGC = CASTGC;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setHasTenant(boolean hasTenant) {
        this.hasTenant = hasTenant;
    }

    public void setHomeShopId(long homeShopId) {
        this.homeShopId = homeShopId;
    }

    public void setITToken(String ITToken) {
        this.ITToken = ITToken;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }

    public void setInfos(String infos) {
        this.infos = infos;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setMagicIndex(String magicIndex) {
        this.magicIndex = magicIndex;
    }

    /**
     * Writes the isMsp field; because the parameter name differs from the field name, no
     * this-qualifier is needed.
     */
    public void setMsp(boolean msp) {
        isMsp = msp;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setRooterBranchId(long rooterBranchId) {
        this.rooterBranchId = rooterBranchId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserRoleCode(String userRoleCode) {
        this.userRoleCode = userRoleCode;
    }
}
