/*
 * Holds the user name and password that a user-creation reply returns, read and written only
 * through plain getters and setters.
 */
package com.h3c.oasis.other.domain.response.user;

/**
 * 创建用户返回的用户名和密码
 */
public class CreateOasisUserBean {
    private String name;
    private String password;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
