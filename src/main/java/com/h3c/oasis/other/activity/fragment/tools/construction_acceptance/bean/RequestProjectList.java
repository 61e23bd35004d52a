/*
 * Request body of the project-list query: the user name and the user type (1 master account,
 * 2 sub-account).
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean;

public class RequestProjectList {

    private String userName;
    private int userType;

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
