/*
 * Reports whether the login captcha request worked. The model's success payload is dropped and
 * only the view's no-argument success handler is called. Unlike the login callbacks, no
 * requestNetworkError override exists here.
 */
package com.h3c.oasis.other.presenter.user.impl;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.user.ILoginFragmentView;
import com.h3c.oasis.other.model.user.ILoginFragmentModel;

public final class CaptchaCallback extends BasePresenter<ILoginFragmentView, ILoginFragmentModel>.ModelCallback<Object> {

    private final LoginFragmentPresenter presenter;

    public CaptchaCallback(LoginFragmentPresenter demoPresenter) {
        // Binds the inner ModelCallback to this presenter as its enclosing instance, which is also
        // kept to reach mView.
        demoPresenter.super();
        presenter = demoPresenter;
    }
    @Override
    public final void requestSuccess(final Object object) {
        presenter.mView.getCaptchaForLoginSuccess();
    }

    @Override
    public final void requestFailure(int resultCode, final String errorDesc) {
        presenter.mView.getCaptchaForLoginError(resultCode,errorDesc);
    }
}
