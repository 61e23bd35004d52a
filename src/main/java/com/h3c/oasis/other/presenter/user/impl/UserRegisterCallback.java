/*
 * Ends the registration flow by telling the view whether the register request succeeded. Any
 * success payload is discarded, and failures carry the model's code and description.
 */
package com.h3c.oasis.other.presenter.user.impl;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.user.IRegisterFragmentView;
import com.h3c.oasis.other.model.user.IRegisterFragmentModel;

public final class UserRegisterCallback extends BasePresenter<IRegisterFragmentView, IRegisterFragmentModel>.ModelCallback<Object> {
    private final RegisterFragmentPresenter presenter;

    public UserRegisterCallback(RegisterFragmentPresenter demoPresenter) {
        demoPresenter.super();
        presenter = demoPresenter;
    }
    @Override
    public final void requestSuccess(final Object object) {
        // Only the fact of success reaches the view; no user data is passed on.
        presenter.mView.userRegisterSuccess();
    }

    @Override
    public final void requestFailure(int resultCode, final String errorDesc) {
        presenter.mView.userRegisterFailure(resultCode,errorDesc);
    }
}
