/*
 * Reports whether cancelling an existing authorization succeeded. It calls the view's no-argument
 * success method, or its failure method with the code and message from the model.
 */
package fenbevel.msp2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.me.msp.ITenantAuthorizeFragmentView;
import com.h3c.oasis.other.model.msp.ITenantAuthorizeFragmentModel;

/**
 * CancelAuthorizeCallback
 *
 * 取消授权回调
 */

final class CancelAuthorizeCallback extends BasePresenter<ITenantAuthorizeFragmentView, ITenantAuthorizeFragmentModel>.ModelCallback<Object> {

    private final TenantAuthorizePresenter presenter;

    CancelAuthorizeCallback(TenantAuthorizePresenter presenter) {
        // Binds the presenter as the enclosing instance that ModelCallback requires.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Object o) {
        // Whatever object the model returns on success is discarded.
        presenter.getCancelAuthorizeSuccessView().cancelTenantAuthorizeSuccess();
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.getCancelAuthorizeFailureView().cancelTenantAuthorizeFailure(code, msg);
    }
}
