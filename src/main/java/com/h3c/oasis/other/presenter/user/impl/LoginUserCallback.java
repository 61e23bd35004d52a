/*
 * Carries the result of a username-and-password login from the model back to the login view.
 * Success, failure and network error map one-to-one onto the view's login handlers.
 */
package com.h3c.oasis.other.presenter.user.impl;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.user.ILoginFragmentView;
import com.h3c.oasis.other.model.user.ILoginFragmentModel;

public final class LoginUserCallback extends BasePresenter<ILoginFragmentView, ILoginFragmentModel>.ModelCallback<UserInfoBean> {
    private final LoginFragmentPresenter presenter;

    public LoginUserCallback(LoginFragmentPresenter demoPresenter) {
        // ModelCallback is an inner class of BasePresenter, so this qualified super call makes the
        // given presenter its enclosing instance.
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
