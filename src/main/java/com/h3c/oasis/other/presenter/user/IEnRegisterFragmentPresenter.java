/*
 * Declares presenter operations for registration: separate existence checks for a user name and an
 * email, and submitting an EnUserRegisterBean.
 */
package com.h3c.oasis.other.presenter.user;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.user.EnUserRegisterBean;

public interface IEnRegisterFragmentPresenter extends IBasePresenter {
    void checkUserNameExist(String userName);

    void checkEmailExist(String email);

    void enRequestUserRegister(EnUserRegisterBean enUserRegisterBean);
}
