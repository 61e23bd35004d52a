/*
 * Request body of the staff calls: the user id and, for an edit, the staff name, phone number and
 * e-mail.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

public class RequestStaffInfo {

    private String userId;
    private String staffName;
    private String phoneNumber;
    private String email;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
