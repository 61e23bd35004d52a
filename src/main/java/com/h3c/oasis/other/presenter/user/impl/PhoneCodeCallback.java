/*
 * Tells the registration view whether sending the SMS code worked. On success the model's payload
 * is ignored and only getPhoneCodeSuccess is called.
 */
package com.h3c.oasis.other.presenter.user.impl;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.user.IRegisterFragmentView;
import com.h3c.oasis.other.model.user.IRegisterFragmentModel;

public final class PhoneCodeCallback extends BasePresenter<IRegisterFragmentView, IRegisterFragmentModel>.ModelCallback<Object> {
    private final RegisterFragmentPresenter presenter;

    public PhoneCodeCallback(RegisterFragmentPresenter demoPresenter) {
        demoPresenter.super();
        presenter = demoPresenter;
    }
    @Override
    public final void requestSuccess(final Object object) {
        presenter.mView.getPhoneCodeSuccess();
    }

    @Override
    public final void requestFailure(int resultCode, final String errorDesc) {
        // Failure keeps the result code and description so the view can report why no code was
        // sent.
        presenter.mView.getPhoneCodeFailure(resultCode,errorDesc);
    }
}
