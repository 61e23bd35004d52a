/*
 * The phone is filled through the setter after construction, so it stays null until setPhone is
 * called.
 */
package com.h3c.oasis.other.domain.message.account_manage;

/**
 * @Description: 网页中绑定手机号后通知账号管理页刷新
 */

public class PhoneBoundInWebMessage {

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
