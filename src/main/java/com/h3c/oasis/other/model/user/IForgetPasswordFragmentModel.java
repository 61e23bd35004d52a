/*
 * Declares the model calls for password recovery. They check a user name or email, fetch image and
 * phone codes, check a phone number, and reset the password in one of two forms.
 */
package com.h3c.oasis.other.model.user;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;

public interface IForgetPasswordFragmentModel extends IBaseHttpModel {

    void checkUserNameOrEmailExist(String userNameOrEmail,String imageVCode, OasisCallback<Object> callback);


    void getImageVCode(OasisCallback<Object> callback);

    void getPhoneVCode(String phone,String imageCode, OasisCallback<Object> callback);

    void checkPhoneExist(String phone, OasisCallback<Boolean> callback);

    /**
     * This reset takes a safeCode along with the user name and password, while enResetUserPassword
     * below takes only those two.
     */
    void resetUserPassword(String userName,String password,String safeCode, OasisCallback<Object> callback);

    void enResetUserPassword(String userName,String password, OasisCallback<Object> callback);
}
