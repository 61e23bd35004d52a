/*
 * Declares the registration model calls. They check whether a user name, phone or email is
 * available, request image and phone codes, and send one of two registration requests, built from
 * either UserRegisterBean or EnUserRegisterBean.
 */
package com.h3c.oasis.other.model.user;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.user.EnUserRegisterBean;
import com.h3c.oasis.other.domain.requset.user.UserRegisterBean;

public interface IRegisterFragmentModel extends IBaseHttpModel {

    void checkUserNameExist(String userName, OasisCallback<Boolean> callback);

    void checkPhoneExist(String phone, OasisCallback<Boolean> callback);

    /**
     * Unlike the user name and phone checks, which report a Boolean, this email check reports a
     * BoolStrBean.
     */
    void checkEmailExist(String email, OasisCallback<BoolStrBean> callback);

    void requestUserRegister(UserRegisterBean userRegisterBean, OasisCallback<Object> callback);

    void getImageCode(OasisCallback<Object> callback);

    void getPhoneCode(String phone,String imageCode, OasisCallback<Object> callback);

    void enRequestUserRegister(EnUserRegisterBean userRegisterBean, OasisCallback<Object> callback);
}
