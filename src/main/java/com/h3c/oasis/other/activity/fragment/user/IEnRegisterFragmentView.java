/*
 * Callbacks for the registration screen. Three calls, the user-name check, the email check and
 * registration, each report success, or failure with code and message.
 */
package com.h3c.oasis.other.activity.fragment.user;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.view.IBaseView;

/**
 * {注册页面}
 *
 *
 */
public interface IEnRegisterFragmentView extends IBaseView
{
    /**
     * Check user name exist success k.  检查用户名是否存在  接口调用成功回调
     *
     * @param flag the flag {接口返回的状态，是否可用}
     */
    void checkUserNameExistSuccess(boolean flag);
    
    /**
     * Each failure callback here receives the interface's return code and its explanatory message.
     */
    void checkUserNameExistFailure(int code, String msg);
    
    /**
     * Check email exist success k.  检查邮箱是否存在  接口调用成功回调
     *
     * @param object the object {接口返回的结果}
     */
    void checkEmailExistSuccess(BoolStrBean object);
    
    void checkEmailExistFailure(int code, String msg);
    
    /**
     * User register success k.  注册用户  接口调用成功回调
     */
    void userRegisterSuccess();
    
    void userRegisterFailure(int code, String msg);
}
