/*
 * Sends the account name, the real name to record and an interface token. All three fields can be
 * set but not read from outside the class.
 */
package com.h3c.oasis.other.domain.requset.user;

/**
 * 完善用户信息（姓名）的请求体
 */
public class RequestCompleteUserInfo {
    private String name;
    private String realName;
    private String itInterfaceToken;

    public void setName(String name) {
        this.name = name;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setItInterfaceToken(String itInterfaceToken) {
        this.itInterfaceToken = itInterfaceToken;
    }
}
