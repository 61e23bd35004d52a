/*
 * Hands the image code fetched by the model to the registration view as a plain Object. If the
 * request fails, the view instead gets the failure code and description.
 */
package com.h3c.oasis.other.presenter.user.impl;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.user.IRegisterFragmentView;
import com.h3c.oasis.other.model.user.IRegisterFragmentModel;

public final class ImageCodeCallback extends BasePresenter<IRegisterFragmentView, IRegisterFragmentModel>.ModelCallback<Object> {
    private final RegisterFragmentPresenter presenter;

    public ImageCodeCallback(RegisterFragmentPresenter demoPresenter) {
        demoPresenter.super();
        presenter = demoPresenter;
    }
    @Override
    public final void requestSuccess(final Object object) {
        // No conversion happens here; the view receives whatever type the model produced.
        presenter.mView.getImageCodeSuccess(object);
    }

    @Override
    public final void requestFailure(int resultCode, final String errorDesc) {
        presenter.mView.getImageCodeFailure(resultCode,errorDesc);
    }
}
