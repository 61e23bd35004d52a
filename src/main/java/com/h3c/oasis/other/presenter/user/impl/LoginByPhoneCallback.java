/*
 * Delivers a phone-and-code login result to the login view through the same handlers as the
 * password login. A UserInfoBean from either route therefore reaches onLoginSuccess.
 */
package com.h3c.oasis.other.presenter.user.impl;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.user.ILoginFragmentView;
import com.h3c.oasis.other.model.user.ILoginFragmentModel;

public final class LoginByPhoneCallback extends BasePresenter<ILoginFragmentView, ILoginFragmentModel>.ModelCallback<UserInfoBean> {
    private final LoginFragmentPresenter presenter;

    public LoginByPhoneCallback(LoginFragmentPresenter demoPresenter) {
        // Qualified super call: the inner ModelCallback needs an enclosing BasePresenter, and this
        // presenter serves as that instance.
        demoPresenter.super();
        presenter = demoPresenter;
    }
    @Override
    public final void requestSuccess(final UserInfoBean object) {
        presenter.mView.onLoginSuccess(object);
    }

    @Override
    public final void requestFailure(int resultCode, final String errorDesc) {
        presenter.mView.onLoginFailure(resultCode,errorDesc);
    }

    @Override
    public final void requestNetworkError() {
        presenter.mView.onLoginNetWorkError();
    }
}
