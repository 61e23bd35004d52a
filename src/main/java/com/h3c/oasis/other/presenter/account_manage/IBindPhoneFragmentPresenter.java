/*
 * Phone binding contract: check whether a phone exists, get image and phone codes, bind a phone,
 * validate the old phone, and send a change-phone email.
 */
package com.h3c.oasis.other.presenter.account_manage;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IBindPhoneFragmentPresenter extends IBasePresenter {
    void checkPhoneExist(String phone);
    void getImageCode(boolean first);
    void getPhoneCode(boolean isBindPhone, String phone,String codeInputText);
    void requestBindPhone(String phone, String code);
    void validateOldPhone(String phone, String code);
    void changePhoneSendEmail();
}
