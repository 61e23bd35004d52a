/*
 * Identifies a reported problem to close by its _id, together with the closing user's name taken
 * from the current login.
 */
package com.h3c.oasis.other.domain.requset.msp_report;

import com.h3c.oasis.base.common.LoginState;

public class CloseReportProblemRequest {
    private String _id;
    private String userName;
    private int userType;

    public CloseReportProblemRequest(String _id) {
        LoginState loginState = LoginState.getInstance();
        // Unlike the answer, detail and list requests, this one always uses the plain user name
        // and type 1, even when the login is an MSP user.
        setUserName(loginState.getUserName());
        //1-表示普通用户，2-表示支持人员
        setUserType(1);
        this._id = _id;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }

    public String get_id() {
        return _id;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
