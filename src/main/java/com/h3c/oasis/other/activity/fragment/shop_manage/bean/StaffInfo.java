/*
 * One staff member of a shop or acceptance project: user id, name, phone number, e-mail and role
 * (for example "creator").
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID declared, so Java derives one from the class shape, and
 * adding, removing or retyping a field makes older serialized instances unreadable.
 */
public class StaffInfo implements Serializable {

    /**
     * Kept as a String like RequestStaffInfo's userId, so a staff row's id can be copied into a
     * request unchanged.
     */
    private String userId;
    private String staffName;
    private String phoneNumber;
    private String email;
    private String role;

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

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
