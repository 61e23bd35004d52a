/*
 * Connects the authorize view to a TenantAuthorizeModel: each request passes its arguments to the
 * model with a fresh callback bound to this presenter, and that callback reports success or
 * failure back to the view. The model is created in the constructor, so it is set before any
 * request can run.
 */
package fenbevel.tenant_manage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.tenant_manage.IAuthorizeFragmentView;
import com.h3c.oasis.other.model.tenant_manage.IAuthorizeFragmentModel;
import com.h3c.oasis.other.presenter.tenant_manage.IAuthorizeFragmentPresenter;

import fenbevel.msp.TenantAuthorizeModel;

public final class AuthorizeFragmentPresenter
        extends BasePresenter<IAuthorizeFragmentView, IAuthorizeFragmentModel>
        implements IAuthorizeFragmentPresenter {
    public AuthorizeFragmentPresenter(IAuthorizeFragmentView view) {
        super(view);
        mModel = new TenantAuthorizeModel();
    }

    // Lets the callbacks reach the protected view.
    static IAuthorizeFragmentView viewOf(AuthorizeFragmentPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public final void requestGenerateInviteCode(int role) {
        // The role is passed through unchanged, and InviteCodeCallback hands the resulting code
        // string to the view.
        mModel.requestGenerateInviteCode(role, new InviteCodeCallback(this));
    }

    @Override
    public final void requestApplyTenantAuthorize(String inviteCode, int role) {
        mModel.requestApplyTenantAuthorize(inviteCode, role, new ApplyCallback(this));
    }
}
