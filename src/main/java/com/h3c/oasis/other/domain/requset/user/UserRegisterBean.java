/*
 * Carries the account name, password, phone number and a check code. The fields can be set but not
 * read back from outside the class.
 */
package com.h3c.oasis.other.domain.requset.user;

/**
 * 手机号注册请求体
 */
public class UserRegisterBean {
    private String name;
    private String password;
    private String phone;
    private String checkCode;

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }
}
