/*
 * Pairs a user id with the new user name; both fields have setters only, no getters.
 */
package com.h3c.oasis.other.domain.account_manage;

/**
 * 修改IT平台用户名的请求体
 */
public class RequestUpdateName {
    private String id;
    private String userName;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
