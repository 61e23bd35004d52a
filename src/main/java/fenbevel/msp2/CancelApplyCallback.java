/*
 * Routes the result of cancelling a pending application to the tenant authorization view. It drops
 * any success payload and passes the failure code and message through unchanged.
 */
package fenbevel.msp2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.me.msp.ITenantAuthorizeFragmentView;
import com.h3c.oasis.other.model.msp.ITenantAuthorizeFragmentModel;

/**
 * CancelApplyCallback
 *
 * 取消申请回调
 */
final class CancelApplyCallback extends BasePresenter<ITenantAuthorizeFragmentView, ITenantAuthorizeFragmentModel>.ModelCallback<Object> {

    private final TenantAuthorizePresenter presenter;

    CancelApplyCallback(TenantAuthorizePresenter presenter) {
        // This qualified super call ties the callback to the presenter as its enclosing
        // BasePresenter instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Object o) {
        presenter.getCancelApplySuccessView().cancelTenantApplySuccess();
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.getCancelApplyFailureView().cancelTenantApplyFailure(code, msg);
    }
}
