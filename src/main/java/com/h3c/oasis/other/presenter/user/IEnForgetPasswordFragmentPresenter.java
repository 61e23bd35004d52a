/*
 * Declares presenter steps for resetting a password: an image code, an existence check of a user
 * name or email chosen by type, and the reset.
 */
package com.h3c.oasis.other.presenter.user;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IEnForgetPasswordFragmentPresenter extends IBasePresenter {
    void getImageVCode();

    void checkUserNameOrEmailExist(String userNameOrEmail, String imageVCode);

    void enResetUserPassword(String s, String password);
}
