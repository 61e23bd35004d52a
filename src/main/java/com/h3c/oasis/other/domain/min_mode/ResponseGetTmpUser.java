/*
 * Plain value object describing a user record: name, role, description, login URL, integer state,
 * and creation and expiry times held as long values, each with one getter and one setter.
 */
package com.h3c.oasis.other.domain.min_mode;

public class ResponseGetTmpUser {
    /**
     * Held as a long with no unit or conversion in this class; both dates read 0 until set.
     */
    private long createDate;
    private String description;
    private long expireDate;
    private String loginUrl;
    private String role;
    /**
     * Integer with no named constants here, so its meaning comes from whoever fills it.
     */
    private int state;
    private String userName;

    public long getCreateDate() {
        return this.createDate;
    }

    public String getDescription() {
        return this.description;
    }

    public long getExpireDate() {
        return this.expireDate;
    }

    public String getLoginUrl() {
        return this.loginUrl;
    }

    public String getRole() {
        return this.role;
    }

    public int getState() {
        return this.state;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
