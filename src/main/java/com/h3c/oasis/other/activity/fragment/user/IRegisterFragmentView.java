/*
 * Callbacks for the registration screen: image code, user-name check, phone check, phone code and
 * registration. Each reports success, or failure with a return code and message.
 */
package com.h3c.oasis.other.activity.fragment.user;

import com.h3c.oasis.base.view.IBaseView;

public interface IRegisterFragmentView extends IBaseView
{
    
    void getImageCodeSuccess(Object object);
    
    void getImageCodeFailure(int code, String msg);
    
    
    void checkUserNameExistSuccess(boolean flag);
    
    void checkUserNameExistFailure(int code, String msg);
    
    void userRegisterSuccess();
    
    void userRegisterFailure(int code, String msg);
    
    void checkPhoneExistSuccess(boolean flag);
    
    void checkPhoneExistFailure(int code, String msg);
    
    void getPhoneCodeSuccess();
    
    void getPhoneCodeFailure(int code, String msg);
}
