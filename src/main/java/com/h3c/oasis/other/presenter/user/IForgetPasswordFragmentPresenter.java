/*
 * Declares presenter steps for a phone password reset: checking the phone, fetching an image code,
 * requesting a phone code with it, and resetting with phone, password and messageCode.
 */
package com.h3c.oasis.other.presenter.user;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IForgetPasswordFragmentPresenter extends IBasePresenter {
    void checkPhoneExist(String phone);

    void getImageVCode();

    void getPhoneVCode(String phone, String imageVCode);

    void resetUserPassword(String phone, String password, String messageCode);
}
