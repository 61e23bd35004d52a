/*
 * Carries the user info passed to its constructor; the field has no setter, so it stays fixed once
 * the message is built.
 */
package com.h3c.oasis.other.domain.message.account_manage;

import com.h3c.oasis.base.domain.UserInfoBean;

/**
 * @Description: 绑定手机号，携带当前用户信息
 */

public class BindPhoneMessage {
    private UserInfoBean userInfoBean;

    public BindPhoneMessage(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }
}
