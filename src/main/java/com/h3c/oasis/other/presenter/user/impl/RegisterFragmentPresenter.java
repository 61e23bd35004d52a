/*
 * Drives the registration screen. Each request (phone and user-name existence checks, SMS code,
 * image code, final registration) goes to a RegisterModel with a new callback that routes the
 * answer to the matching view method. The public methods are final, so subclasses cannot change
 * this routing.
 */
package com.h3c.oasis.other.presenter.user.impl;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.user.IRegisterFragmentView;
import com.h3c.oasis.other.domain.requset.user.UserRegisterBean;
import com.h3c.oasis.other.model.user.IRegisterFragmentModel;
import com.h3c.oasis.other.presenter.user.IRegisterFragmentPresenter;

import fenbevel.login.RegisterModel;

public class RegisterFragmentPresenter extends BasePresenter<IRegisterFragmentView,IRegisterFragmentModel> implements IRegisterFragmentPresenter{

    public RegisterFragmentPresenter(IRegisterFragmentView mView) {
        super(mView);
        // The model is chosen here, so every request below goes to RegisterModel.
        mModel = new RegisterModel();
    }

    @Override
    public final void checkPhoneExist(String phone) {
        mModel.checkPhoneExist(phone, new CheckPhoneCallback(this));
    }

    @Override
    public final void getPhoneCode(String phone,String smsTag) {
        // smsTag is passed through untouched alongside the phone.
        mModel.getPhoneCode(phone,smsTag, new PhoneCodeCallback(this));
    }

    @Override
    public final void requestUserRegister(UserRegisterBean user) {
        mModel.requestUserRegister(user, new UserRegisterCallback(this));
    }

    @Override
    public final void getImageCode() {
        mModel.getImageCode(new ImageCodeCallback(this));
    }

    @Override
    public final void checkUserNameExist(String userName) {
        mModel.checkUserNameExist(userName, new CheckUserNameCallback(this));
    }
}
