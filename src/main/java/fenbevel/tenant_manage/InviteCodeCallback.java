/*
 * Returns the outcome of invite-code generation to the authorize view: the generated code string
 * goes to the view's success method as received, with no check for null or empty, and a failure
 * hands over its error code and message.
 */
package fenbevel.tenant_manage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.tenant_manage.IAuthorizeFragmentView;
import com.h3c.oasis.other.model.tenant_manage.IAuthorizeFragmentModel;

public final class InviteCodeCallback
        extends BasePresenter<IAuthorizeFragmentView, IAuthorizeFragmentModel>.ModelCallback<String> {
    public InviteCodeCallback(AuthorizeFragmentPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(String data) {
        AuthorizeFragmentPresenter.viewOf(presenter).requestGenerateInviteCodeSuccess(data);
    }

    @Override
    public void requestFailure(int errorCode, String errorMessage) {
        AuthorizeFragmentPresenter.viewOf(presenter).requestGenerateInviteCodeFailure(errorCode, errorMessage);
    }

    /**
     * The presenter in its concrete type, which the static viewOf accessor needs.
     */
    private AuthorizeFragmentPresenter presenter;
}
