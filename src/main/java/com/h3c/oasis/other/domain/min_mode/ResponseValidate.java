/*
 * Plain value object describing one device validation record: serial, model, alias and custom
 * type, the owning shop and group, the user, an id, an isAuth flag, an integer status and three
 * long timestamps. Each field has one getter and one setter that store and return it as given,
 * with no checks or derived values.
 */
package com.h3c.oasis.other.domain.min_mode;

public class ResponseValidate {
    private long addTime;
    private String customType;
    private String devAlias;
    private String devModel;
    private String devSn;
    /**
     * Times such as addTime, expiredTime and lastValidateTime are plain longs with no unit or
     * conversion here, and they read 0 until set.
     */
    private long expiredTime;
    private long groupId;
    private String groupName;
    /**
     * Primitive long, so an unset id reads as 0 rather than null.
     */
    private long id;
    /**
     * The field isAuth is read by isAuth() and written by setAuth(boolean), so JavaBeans naming
     * derives the property name auth rather than isAuth.
     */
    private boolean isAuth;
    private long lastValidateTime;
    private long shopId;
    private String shopName;
    private String user;
    /**
     * Integer with no named constants in this class; it is 0 until setValidateStatus runs.
     */
    private int validateStatus;

    public long getAddTime() {
        return this.addTime;
    }

    public String getCustomType() {
        return this.customType;
    }

    public String getDevAlias() {
        return this.devAlias;
    }

    public String getDevModel() {
        return this.devModel;
    }

    public String getDevSn() {
        return this.devSn;
    }

    public long getExpiredTime() {
        return this.expiredTime;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public long getId() {
        return this.id;
    }

    public long getLastValidateTime() {
        return this.lastValidateTime;
    }

    public long getShopId() {
        return this.shopId;
    }

    public String getShopName() {
        return this.shopName;
    }

    public String getUser() {
        return this.user;
    }

    public int getValidateStatus() {
        return this.validateStatus;
    }

    public boolean isAuth() {
        return this.isAuth;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setAuth(boolean auth) {
        this.isAuth = auth;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setDevAlias(String devAlias) {
        this.devAlias = devAlias;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastValidateTime(long lastValidateTime) {
        this.lastValidateTime = lastValidateTime;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setValidateStatus(int validateStatus) {
        this.validateStatus = validateStatus;
    }
}
