/*
 * Returns the result of the user-name existence check to the registration view. The model's
 * Boolean is forwarded unchanged, so its meaning, and any null, are for checkUserNameExistSuccess
 * to handle.
 */
package com.h3c.oasis.other.presenter.user.impl;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.user.IRegisterFragmentView;
import com.h3c.oasis.other.model.user.IRegisterFragmentModel;

public final class CheckUserNameCallback extends BasePresenter<IRegisterFragmentView, IRegisterFragmentModel>.ModelCallback<Boolean> {
    private final RegisterFragmentPresenter presenter;

    public CheckUserNameCallback(RegisterFragmentPresenter demoPresenter) {
        demoPresenter.super();
        presenter = demoPresenter;
    }
    @Override
    public final void requestSuccess(final Boolean object) {
        presenter.mView.checkUserNameExistSuccess(object);
    }

    @Override
    public final void requestFailure(int resultCode, final String errorDesc) {
        // Failure passes both the code and description so the view can show the reason.
        presenter.mView.checkUserNameExistFailure(resultCode,errorDesc);
    }
}
