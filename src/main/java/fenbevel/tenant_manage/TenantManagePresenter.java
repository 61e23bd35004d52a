/*
 * Serves the tenant management screen from a TenantManageFragmentModel made in the constructor.
 * The trusteeship status check and the two cancel requests each hand the model a new callback that
 * reports to the view, and viewOf gives those callbacks access to the protected view.
 */
package fenbevel.tenant_manage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.tenant_manage.ITenantManageFragmentView;
import com.h3c.oasis.other.model.tenant_manage.ITenantManageFragmentModel;
import com.h3c.oasis.other.presenter.tenant_manage.ITenantManageFragmentPresenter;

import fenbevel.msp.TenantManageFragmentModel;

public final class TenantManagePresenter
        extends BasePresenter<ITenantManageFragmentView, ITenantManageFragmentModel>
        implements ITenantManageFragmentPresenter {
    public TenantManagePresenter(ITenantManageFragmentView view) {
        super(view);
        mModel = new TenantManageFragmentModel();
    }

    // Lets the callbacks reach the protected view.
    static ITenantManageFragmentView viewOf(TenantManagePresenter presenter) {
        return presenter.mView;
    }

    @Override
    public final void checkCommonTenantTrusteeshipStatus() {
        mModel.checkCommonTenantTrusteeshipStatus(new TrusteeshipStatusCallback(this));
    }

    @Override
    public final void cancelTenantApply(String tenantId) {
        // Uses the same model method as cancelTenantAuthorize. Only CancelApplyCallback sends the
        // outcome to the view's cancel-apply methods instead of the cancel-authorize ones.
        mModel.cancelTenantAuthorize(tenantId, new CancelApplyCallback(this));
    }

    @Override
    public final void cancelTenantAuthorize(String tenantId) {
        mModel.cancelTenantAuthorize(tenantId, new CancelAuthorizeCallback(this));
    }
}
