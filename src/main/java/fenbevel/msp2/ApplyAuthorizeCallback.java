/*
 * Turns the result of an authorization application into either the view's no-argument success call
 * or its failure call with code and message.
 */
package fenbevel.msp2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.me.msp.ITenantAuthorizeFragmentView;
import com.h3c.oasis.other.model.msp.ITenantAuthorizeFragmentModel;

/**
 * ApplyAuthorizeCallback
 *
 * 申请授权回调
 */
final class ApplyAuthorizeCallback extends BasePresenter<ITenantAuthorizeFragmentView, ITenantAuthorizeFragmentModel>.ModelCallback<Object> {

    private final TenantAuthorizePresenter presenter;

    ApplyAuthorizeCallback(TenantAuthorizePresenter presenter) {
        // Supplies the presenter as the enclosing instance for the inner ModelCallback superclass.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Object o) {
        // The Object payload is ignored, because success carries no data to the view.
        presenter.getApplyAuthorizeSuccessView().applyTenantAuthorizeSuccess();
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.getApplyAuthorizeFailureView().applyTenantAuthorizeFailure(code, msg);
    }
}
