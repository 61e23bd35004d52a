/*
 * Declares presenter operations for phone registration: an image code, user name and phone
 * existence checks, a phone code requested with the image code, and submitting a UserRegisterBean.
 */
package com.h3c.oasis.other.presenter.user;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.user.UserRegisterBean;

public interface IRegisterFragmentPresenter extends IBasePresenter {
    void getImageCode();

    void checkUserNameExist(String userName);

    void getPhoneCode(String phone, String imageCode);

    void checkPhoneExist(String phone);

    void requestUserRegister(UserRegisterBean userRegisterBean);
}
