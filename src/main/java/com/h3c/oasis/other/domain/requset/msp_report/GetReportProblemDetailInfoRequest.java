/*
 * Asks for one reported problem's details by _id and identifies the requester from the current
 * login. MSP users are identified by their MSP name with type 2, and others by their user name
 * with type 1. The constructor fixes all three values, and the setters can change them afterwards.
 */
package com.h3c.oasis.other.domain.requset.msp_report;

import com.h3c.oasis.base.common.LoginState;

public class GetReportProblemDetailInfoRequest {
    private String _id;
    private String userName;
    private int userType;

    public GetReportProblemDetailInfoRequest(String _id) {
        LoginState loginState = LoginState.getInstance();
        if (loginState.isOasisMspUser()) {
            setUserName(loginState.getMspName());
            setUserType(2);
        } else {
            setUserName(loginState.getUserName());
            setUserType(1);
        }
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
