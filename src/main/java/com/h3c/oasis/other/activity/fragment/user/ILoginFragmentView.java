/*
 * Callbacks for the login screen. Account login, fetching WeChat user info and the captcha step
 * against repeated login attempts each report success or failure. Login and WeChat info also have
 * a separate network-error callback, distinct from a failure returned by the interface.
 * showPassword and hidePassword toggle masking of the password field.
 */
package com.h3c.oasis.other.activity.fragment.user;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.view.IBaseView;

/**
 * {登录页面}
 *
 * 
 */
public interface ILoginFragmentView extends IBaseView
{
    /**
     * On login success k.  登陆成功
     *
     * @param object the object {接口返回用户信息}
     */
    void onLoginSuccess(UserInfoBean object);
    
    /**
     * On login failure k.  登陆失败
     *
     * @param code the code {接口返回码}
     * @param msg  the msg {接口返回的说明}
     */
    void onLoginFailure(int code, String msg);
    
    /**
     * Gets we chat info success k.  获取微信用户信息成功回调
     *
     * @param object the object {接口返回的微信用户信息}
     */
    void getWeChatInfoSuccess(Object object);
    
    /**
     * Gets we chat info failure k.  获取微信用户信息接口调用失败回调
     *
     * @param code the code {接口返回码}
     * @param msg  the msg {接口返回说明}
     */
    void getWeChatInfoFailure(int code, String msg);
    
    /**
     * Gets we chat info network error k.  获取微信用户信息接口网络连接异常回调
     */
    void getWeChatInfoNetworkError();
    
    /**
     * On login net work error k.
     */
    void onLoginNetWorkError();
    
    /**
     * Gets captcha for login success k.  防暴力破解成功
     */
    void getCaptchaForLoginSuccess();
    
    /**
     * Gets captcha for login error k.  防暴力破解失败
     *
     * @param code the code
     * @param msg  the msg
     */
    void getCaptchaForLoginError(int code, String msg);
    
    /**
     * Unmask the password field; hidePassword masks it again.
     */
    void showPassword();
    
    void hidePassword();
}
