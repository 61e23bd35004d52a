/*
 * Pairs an apSN with a userName for a request. Both are plain strings that stay null until set.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

public class ApInfoRequest {

    private String apSN;
    private String userName;

    public String getApSN() {
        return apSN;
    }

    public String getUserName() {
        return userName;
    }

    public void setApSN(String apSN) {
        this.apSN = apSN;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
