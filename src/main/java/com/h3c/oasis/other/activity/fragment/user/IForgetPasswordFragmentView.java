package com.h3c.oasis.other.activity.fragment.user;

import com.h3c.oasis.base.view.IBaseView;

/**
 * {忘记密码视图}
 *
 *
 */
public interface IForgetPasswordFragmentView extends IBaseView
{
    
    /**
     * Gets ver image k.  获取验证码图片接口调用成功回调
     *
     * @param object the object {接口返回的验证码图片地址}
     */
    void getImageVCodeSuccess(Object object);
    
    /**
     * Gets ver image failure k.  获取验证码图片接口调用失败回调
     *
     * @param code the code {接口返回码}
     * @param msg  the msg {接口返回说明}
     */
    void getImageVcodeFailure(int code, String msg);
    
    /**
     * Check phone exist success k.  检查手机号是否存在 接口调用成功回调
     *
     * @param flag the flag {接口返回的是否可用}
     */
    void checkPhoneExistSuccess(boolean flag);
    
    /**
     * Check phone exist failure k.  检查手机号是否存在 接口调用失败回调
     *
     * @param code the code {接口返回码}
     * @param msg  the msg {接口返回的说明}
     */
    void checkPhoneExistFailure(int code, String msg);
    
    /**
     * Gets phone verification code success k.  获取验证码接口调用成功回调
     */
    void getPhoneVCodeSuccess();
    
    /**
     * Gets phone verification code failure k.  获取验证码接口调用失败回调
     *
     * @param code the code {接口返回码}
     * @param msg  the msg {接口返回说明}
     */
    void getPhoneVCodeFailure(int code, String msg);
    
    /**
     * Reset user password success k.  重置用户密码接口调用成功回调
     */
    void resetUserPasswordSuccess();
    
    /**
     * Reset user password failure k.  重置用户密码接口调用失败回调
     *
     * @param code the code {接口返回码}
     * @param msg  the msg {接口返回说明}
     */
    void resetUserPasswordFailure(int code, String msg);
}
