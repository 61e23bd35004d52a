/*
 * Routes the phone-existence check back to the registration view. The model's Boolean answer goes
 * to checkPhoneExistSuccess, and failures go on with their code and description.
 */
package com.h3c.oasis.other.presenter.user.impl;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.user.IRegisterFragmentView;
import com.h3c.oasis.other.model.user.IRegisterFragmentModel;

public final class CheckPhoneCallback extends BasePresenter<IRegisterFragmentView, IRegisterFragmentModel>.ModelCallback<Boolean> {
    private final RegisterFragmentPresenter presenter;

    public CheckPhoneCallback(RegisterFragmentPresenter demoPresenter) {
        // Makes the given presenter the enclosing instance required by the inner ModelCallback
        // class.
        demoPresenter.super();
        presenter = demoPresenter;
    }
    @Override
    public final void requestSuccess(final Boolean object) {
        presenter.mView.checkPhoneExistSuccess(object);
    }

    @Override
    public final void requestFailure(int resultCode, final String errorDesc) {
        presenter.mView.checkPhoneExistFailure(resultCode,errorDesc);
    }
}
