/*
 * Carries a name, password and email address. The class offers only setters, so other code can
 * fill it but cannot read it back.
 */
package com.h3c.oasis.other.domain.requset.user;

/**
 * 邮箱注册请求体（英文版）
 */
public class EnUserRegisterBean {
    private String name;
    private String password;
    private String email;

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
