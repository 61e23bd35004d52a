/*
 * Wraps the user info given at construction; with no setter, receivers read back exactly the
 * reference the sender passed.
 */
package com.h3c.oasis.other.domain.message.account_manage;

import com.h3c.oasis.base.domain.UserInfoBean;

/**
 * @Description: 编辑姓名，携带当前用户信息
 */

public class AccountManageEditNameMessage {
    private UserInfoBean userInfoBean;

    public AccountManageEditNameMessage(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }
}
