/*
 * Request body of the workspace query: the user's id and name and the user type (1 master account,
 * 2 sub-account).
 */
package com.h3c.oasis.other.activity.fragment.wifi.bean;

public class RequestWorkSpaceInfo {

    private String userId;
    private String userName;
    private int userType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
