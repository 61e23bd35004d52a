/*
 * Callbacks for the account manage screen: user info loads as a UserInfoBean or fails with code
 * and message; logout reports success or a network error without details.
 */
package com.h3c.oasis.other.activity.fragment.me.account_manage;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.view.IBaseView;

public interface IAccountManageFragmentView extends IBaseView {
    /**
     * 获取用户信息成功
     *
     * @param userInfoBean 用户信息
     */
    void getUserInfoSuccess(UserInfoBean userInfoBean);

    /**
     * 获取用户信息失败
     *
     * @param errorCode 失败原因
     * @param msg       错信息
     */
    void getUserInfoFailure(int errorCode, String msg);

    /**
     * 退出成功
     */
    void logoutSuccess();

    /**
     * 网络异常退出
     */
    void logoutNetworkError();
}
