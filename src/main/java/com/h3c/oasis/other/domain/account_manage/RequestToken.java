/*
 * Carries an account and a password, set only through the two setters; the class has no getters.
 */
package com.h3c.oasis.other.domain.account_manage;

/**
 * 获取IT token的请求体
 */
public class RequestToken {
    private String account;
    private String password;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
