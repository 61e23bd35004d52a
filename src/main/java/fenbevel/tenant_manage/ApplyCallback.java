/*
 * Forwards the outcome of an apply-tenant-authorize request sent through
 * AuthorizeFragmentPresenter to its view. The success payload is typed Object and never read, and
 * a failure passes its error code and message on as received.
 */
package fenbevel.tenant_manage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.tenant_manage.IAuthorizeFragmentView;
import com.h3c.oasis.other.model.tenant_manage.IAuthorizeFragmentModel;

public final class ApplyCallback
        extends BasePresenter<IAuthorizeFragmentView, IAuthorizeFragmentModel>.ModelCallback<Object> {
    public ApplyCallback(AuthorizeFragmentPresenter presenter) {
        // ModelCallback is an inner class of BasePresenter, so this callback must be bound to a
        // presenter as its enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Object data) {
        AuthorizeFragmentPresenter.viewOf(presenter).requestApplyTenantAuthorizeSuccess();
    }

    @Override
    public void requestFailure(int errorCode, String errorMessage) {
        AuthorizeFragmentPresenter.viewOf(presenter).requestApplyTenantAuthorizeFailure(errorCode, errorMessage);
    }

    private AuthorizeFragmentPresenter presenter;
}
