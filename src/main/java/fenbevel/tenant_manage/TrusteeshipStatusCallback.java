/*
 * Carries the common tenant's trusteeship status back to the tenant management view: a
 * TenantAuthorizeStatusBean from the model goes to the success method untouched, and a failure
 * passes its error code and message.
 */
package fenbevel.tenant_manage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.tenant_manage.ITenantManageFragmentView;
import com.h3c.oasis.other.domain.response.msp.TenantAuthorizeStatusBean;
import com.h3c.oasis.other.model.tenant_manage.ITenantManageFragmentModel;

public final class TrusteeshipStatusCallback
        extends BasePresenter<ITenantManageFragmentView, ITenantManageFragmentModel>.ModelCallback<TenantAuthorizeStatusBean> {
    public TrusteeshipStatusCallback(TenantManagePresenter presenter) {
        // Required because ModelCallback is an inner class of BasePresenter, so it must be created
        // with a presenter as its enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(TenantAuthorizeStatusBean data) {
        TenantManagePresenter.viewOf(presenter).checkCommonTenantTrusteeshipStatusSuccess(data);
    }

    @Override
    public void requestFailure(int errorCode, String errorMessage) {
        TenantManagePresenter.viewOf(presenter).checkCommonTenantTrusteeshipStatusFailure(errorCode, errorMessage);
    }

    private TenantManagePresenter presenter;
}
