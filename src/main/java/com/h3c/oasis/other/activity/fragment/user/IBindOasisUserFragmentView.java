/*
 * Callbacks for the screen that binds an openid to an existing Oasis account. The bind call and
 * the login that follows each report success, or failure with a return code and message.
 */
package com.h3c.oasis.other.activity.fragment.user;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.view.IBaseView;

/**
 * {绑定原有的Oasis账户视图}
 * {视图回调}
 *
 */
public interface IBindOasisUserFragmentView extends IBaseView
{
    /**
     * 绑定Oasis账户接口调用成功回调
     */
    void openidBindOasisUserSuccess();
    
    /**
     * 绑定Oasis账户接口调用失败回调
     *
     * @param code the code {接口返回码}
     * @param msg  the msg {接口返回说明}
     */
    void openidBindOasisUserFailure(int code, String msg);
    
    /**
     * User login k.  登陆接口调用成功回调
     *
     * @param object the object {接口返回的用户信息}
     */
    void loginSuccess(UserInfoBean object);
    
    /**
     * On login failure k.  登录失败回调
     *
     * @param code the code {接口返回码}
     * @param msg  the msg {接口返回说明}
     */
    void loginFailure(int code, String msg);
    
    /**
     * Unmask the password field; hidePassword masks it again. The view tracks which state is
     * current.
     */
    void showPassword();
    
    void hidePassword();
}
