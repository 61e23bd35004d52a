/*
 * Relays the outcome of the WeChat info-or-login request to the login view. The success payload
 * arrives as an untyped Object, so any casting is left to the view.
 */
package com.h3c.oasis.other.presenter.user.impl;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.user.ILoginFragmentView;
import com.h3c.oasis.other.model.user.ILoginFragmentModel;

public final class WeChatInfoCallback extends BasePresenter<ILoginFragmentView, ILoginFragmentModel>.ModelCallback<Object> {

    private final LoginFragmentPresenter presenter;

    public WeChatInfoCallback(LoginFragmentPresenter demoPresenter) {
        demoPresenter.super();
        presenter = demoPresenter;
    }
    @Override
    public final void requestSuccess(final Object object) {
        // The object is forwarded exactly as received from the model.
        presenter.mView.getWeChatInfoSuccess(object);
    }

    @Override
    public final void requestFailure(int resultCode, final String errorDesc) {
        presenter.mView.getWeChatInfoFailure(resultCode,errorDesc);
    }

    @Override
    public final void requestNetworkError() {
        // Network errors get their own view method, apart from coded failures.
        presenter.mView.getWeChatInfoNetworkError();
    }
}
