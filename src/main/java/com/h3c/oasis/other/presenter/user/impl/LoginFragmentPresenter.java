/*
 * Drives the login screen. Each view event is passed to a LoginFragmentModel along with a new callback
 * object. That callback later reports the outcome to the same view through the presenter it holds.
 * Password and phone logins both end in the view's same success, failure and network-error
 * handlers.
 */
package com.h3c.oasis.other.presenter.user.impl;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.user.ILoginFragmentView;
import com.h3c.oasis.other.model.user.ILoginFragmentModel;
import com.h3c.oasis.other.presenter.user.ILoginFragmentPresenter;

import fenbevel.login.LoginFragmentModel;

public class LoginFragmentPresenter extends BasePresenter<ILoginFragmentView,ILoginFragmentModel> implements ILoginFragmentPresenter{

    public LoginFragmentPresenter(ILoginFragmentView mView) {
        super(mView);
        // The model is fixed to LoginFragmentModel right after the base constructor runs, so every event
        // method below uses it.
        mModel = new LoginFragmentModel();
    }

    @Override
    public void eyeViewEvent(boolean passwordState) {
        // true leads to hidePassword and false to showPassword; the presenter keeps no password
        // state of its own.
        if(passwordState){
            mView.hidePassword();
        }else {
            mView.showPassword();
        }
    }

    @Override
    public void loginViewEvent(String userName, String password) {
        // A new callback is created per request, so overlapping logins each report separately to
        // the view.
        mModel.userLogin(userName,password,new LoginUserCallback(this));
    }

    @Override
    public void loginViewByPhone(String phone, String code) {
        mModel.loginViewByPhone(phone,code,new LoginByPhoneCallback(this));
    }

    @Override
    public void getWeChatInfo(String code) {
        mModel.getWeChatInfoOrLogin(code,new WeChatInfoCallback(this));
    }

    @Override
    public void getCaptchaForLogin(String phone, String region, String domain, String source) {
        mModel.getCaptchaForLogin(phone, region, domain, source, new CaptchaCallback(this));
    }

}
