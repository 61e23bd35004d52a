/*
 * Declares the callbacks a presenter uses to report results back to the account logoff screen.
 * Every request has a success and a failure method, and every failure carries an int error code
 * and a message: user info, the logoff request itself, delete-shop status and request,
 * delete-sub-user status and request, image and text verification codes, and the verification code
 * check. Status and check results arrive as IntStrBean, user info as StrStrBean, and the image
 * code as a plain Object.
 */
package com.h3c.oasis.other.activity.fragment.me;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.view.IBaseView;

/**
 * The two delete successes carry only a sid string, and the logoff and text code successes carry
 * no data at all.
 */
public interface ILogoffAccountFragmentView extends IBaseView {
    /**
     * 获取用户信息成功
     *
     * @param userInfo 用户信息
     */
    void getUserInfoSuccess(StrStrBean userInfo);

    /**
     * 获取用户信息失败
     *
     * @param msg  错误信息
     * @param code 错误码
     */
    void getUserInfoFailure(int code, String msg);

    /**
     * 请求注销账户成功
     */
    void requestLogoffAccountSuccess();

    /**
     * 请求注销账户失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void requestLogoffAccountFailure(int code, String msg);

    /**
     * 获取多云删除分店状态成功
     *
     * @param shopStatusBean 分店状态
     */
    void getDeleteShopStatusSuccess(IntStrBean shopStatusBean);

    /**
     * 获取多云分店状态失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void getDeleteShopStatusFailure(int code, String msg);

    /**
     * 请求删除分店成功
     */
    void requestDeleteShopSuccess(String sid);

    /**
     * 请求删除分店失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void requestDeleteShopFailure(int code, String msg);

    /**
     * 获取多云删除子账号状态成功
     *
     * @param subUserStatusBean 子账户状态
     */
    void getDeleteSubUserStatusSuccess(IntStrBean subUserStatusBean);

    /**
     * 获取多云子账号状态失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void getDeleteSubUserStatusFailure(int code, String msg);

    /**
     * 请求删除子账号成功
     */
    void requestDeleteSubUserSuccess(String sid);

    /**
     * 请求删除子账号失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void requestDeleteSubUserFailure(int code, String msg);

    /**
     * 获取多云图片验证成功
     *
     * @param vcResult 图片验证码数据
     */
    void getImageVCodeSuccess(Object vcResult);

    /**
     * 获取多云图片验证码失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void getImageVCodeFailure(int code, String msg);

    /**
     * 获取多云短信验证码成功
     */
    void getTextVCodeSuccess();

    /**
     * 获取多云短信验证码失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void getTextVCodeFailure(int code, String msg);

    /**
     * 请求校验验证码成功
     */
    void requestVCodeCheckSuccess(IntStrBean codeCheckResultBean);

    /**
     * 请求校验验证码失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void requestVCodeCheckFailure(int code, String msg);
}
