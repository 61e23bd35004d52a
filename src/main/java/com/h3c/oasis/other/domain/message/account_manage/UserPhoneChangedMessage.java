/*
 * Carries a changed phone number with an int from value. There is no constructor taking them, so
 * they read null and 0 until set.
 */
package com.h3c.oasis.other.domain.message.account_manage;

/**
 * @Description: 用户手机号发生变化
 */

public class UserPhoneChangedMessage {

    private int from;
    private String phone;

    public int getFrom() {
        return from;
    }

    public String getPhone() {
        return phone;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
