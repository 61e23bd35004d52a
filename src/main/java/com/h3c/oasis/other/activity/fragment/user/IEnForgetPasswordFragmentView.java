package com.h3c.oasis.other.activity.fragment.user;

import com.h3c.oasis.base.view.IBaseView;

/**
 * {忘记密码视图}
 *
 */
public interface IEnForgetPasswordFragmentView extends IBaseView
{
    /**
     * Check user name or email exist success k.  检查用户名是否存在成功回调
     */
    void checkUserNameOrEmailExistSuccess();
    
    /**
     * Check user name or email exist failure k.  检查用户名是否存在接口调用失败回调
     *
     * @param code the code {接口返回码}
     * @param msg  the msg {接口返回的结果说明}
     */
    void checkUserNameOrEmailExistFailure(int code, String msg);
    
    /**
     * User reset password k.  重置密码成功回调
     */
    void resetUserPasswordSuccess();
    
    /**
     * Reset user password failure k.  重置密码接口调用失败回调
     *
     * @param code the code {接口返回码}
     * @param msg  the msg {接口返回结果说明}
     */
    void resetUserPasswordFailure(int code, String msg);
    
    /**
     * Gets ver image k.  获取验证码图片成功回调
     *
     * @param object the object {接口返回验证码地址}
     */
    void getImageVCodeSuccess(Object object);
    
    /**
     * Gets ver image failure k.  获取验证码图片接口调用失败回调
     *
     * @param code the code {接口返回码}
     * @param msg  the msg {接口返回说明}
     */
    void getImageVcodeFailure(int code, String msg);
}
