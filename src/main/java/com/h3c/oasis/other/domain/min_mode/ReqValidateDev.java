/*
 * Carries the inputs for validating a list of device serials, with an optional account and
 * password, as a plain bean without checks.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.List;

/**
 * @ClassName ReqValidateDev
 */
public class ReqValidateDev {

    private boolean isAuth; //是否要认证
    private String password; // 认证密码
    private String user; //认证账户
    private List<String> devSnList; // 设备SN号

    public List<String> getDevSnList() {
        return devSnList;
    }

    public String getPassword() {
        return password;
    }

    public String getUser() {
        return user;
    }

    public boolean isAuth() {
        return isAuth;
    }

    /**
     * The field isAuth is exposed as isAuth and setAuth, so JavaBeans naming gives the property
     * the name auth rather than isAuth.
     */
    public void setAuth(boolean auth) {
        isAuth = auth;
    }

    /**
     * Keeps the list it is given rather than a copy.
     */
    public void setDevSnList(List<String> devSnList) {
        this.devSnList = devSnList;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUser(String user) {
        this.user = user;
    }

}
