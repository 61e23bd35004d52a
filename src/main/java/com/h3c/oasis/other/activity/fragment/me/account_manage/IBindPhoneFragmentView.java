package com.h3c.oasis.other.activity.fragment.me.account_manage;

import com.h3c.oasis.base.view.IBaseView;

/**
 * 新绑定手机接口
 */
public interface IBindPhoneFragmentView extends IBaseView {
    /**
     * 验证旧手机号码成功
     */
    void validateOldPhoneSuccess(String token);

    /**
     * 验证旧手机号码失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void validateOldPhoneFailure(int code, String msg);

    /**
     * 获取图片验证码成功
     *
     * @param bind           是否为绑定界面
     * @param imageCodeValue 图片验证码
     */
    void getImageCodeSuccess(boolean bind, Object imageCodeValue);

    /**
     * 获取图片验证码失败
     *
     * @param bind 是否为绑定界面
     * @param code 错误码
     * @param msg  错误信息
     */
    void getImageCodeFailure(boolean bind, int code, String msg);

    /**
     * 获取手机验证码成功
     *
     * @param bind 是否为绑定界面
     */
    void getPhoneCodeSuccess(boolean bind);

    /**
     * 获取手机验证码失败
     *
     * @param bind 是否为绑定界面
     * @param code 错误码
     * @param msg  错误信息
     */
    void getPhoneCodeFailure(boolean bind, int code, String msg);

    /**
     * 更换手机号码成功
     *
     * @param msg 成功信息
     */
    void requestBindPhoneSuccess(String msg);

    /**
     * 更换手机号码失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void requestBindPhoneFailure(int code, String msg);

    /**
     * 检测手机号码是否存在成功
     *
     * @param exist 是否存在
     */
    void checkPhoneExistSuccess(boolean exist);

    /**
     * 检测手机号码是否存在失败
     *
     * @param errorCode 错误码
     * @param msg       错误信息
     */
    void checkPhoneExistFailure(int errorCode, String msg);

    /**
     * 发送更换手机Email成功
     *
     * @param msg 成功信息
     */
    void changePhoneSendEmailSuccess(String msg);

    /**
     * 发送更换手机Email失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void changePhoneSendEmailFailure(int code, String msg);
}
