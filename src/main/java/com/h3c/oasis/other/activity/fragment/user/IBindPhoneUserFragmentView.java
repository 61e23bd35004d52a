/*
 * Callbacks for the screen that creates a new Oasis user tied to a phone number and binds it to a
 * WeChat identity. Each call reports back through a success and failure pair: image captcha,
 * phone-registered check, SMS code, user creation, then login. Most failures carry the interface's
 * return code and message. loginFailure and getPhoneVCodeFailure carry only a message.
 */
package com.h3c.oasis.other.activity.fragment.user;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.user.CreateOasisUserBean;

/**
 * {绑定手机号新用户视图}
 * {视图回调}
 *
 *
 */
public interface IBindPhoneUserFragmentView extends IBaseView
{
    
    /**
     * User login k.  登录成功回调
     *
     * @param object the object {接口返回的用户信息}
     */
    void loginSuccess(UserInfoBean object);
    
    /**
     * User login failure k.  登录接口调用失败回调
     *
     * @param msg the msg {接口返回的错误说明}
     */
    void loginFailure(String msg);
    
    /**
     * 获取图形验证码接口调用成功回调
     *
     * @param object the object {接口返回的图形验证码地址}
     */
    void getImageVCodeSuccess(Object object);
    
    /**
     * Failure counterpart of getImageVCodeSuccess, given the interface's return code and its
     * explanatory message.
     */
    void getImageVCodeFailure(int code, String msg);
    
    /**
     * Check phone exist k.  验证手机号是否已注册成功回调
     *
     * @param flag the flag {接口返回的结果}
     */
    void checkPhoneExistSuccess(boolean flag);
    
    /**
     * Check phone exist failure k. {验证手机号是否已注册接口调用失败回调}
     *
     * @param code the code {接口返回码}
     * @param msg  the msg {接口返回结果说明}
     */
    void checkPhoneExistFailure(int code, String msg);
    
    
    /**
     * Get phone verification code k.  获取手机验证码成功回调
     *
     */
    void getPhoneVCodeSuccess();
    
    /**
     * Get phone verification code failure k.  获取手机验证码接口调用失败回调
     *
     * @param msg the msg {接口返回说明}
     */
    void getPhoneVCodeFailure(String msg);
    
    
    /**
     * Create oasis user and bind we chat k.  创建新用户接口调用成功回调
     *
     * @param object the object
     */
    void createOasisUserAndBindWeChatSuccess(CreateOasisUserBean object);
    
    /**
     * Create oasis user and bind we chat failure k.  创建新用户接口调用失败回调
     *
     * @param code the code {接口返回码}
     * @param msg  the msg {接口返回结果说明}
     */
    void createOasisUserAndBindWeChatFailure(int code, String msg);
}
