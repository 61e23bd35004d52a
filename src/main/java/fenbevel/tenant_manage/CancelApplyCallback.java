/*
 * Reports a cancel-apply request to the tenant management view. The request runs through the
 * model's cancelTenantAuthorize, so only this callback marks the outcome as a cancelled
 * application. The success payload is ignored.
 */
package fenbevel.tenant_manage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.tenant_manage.ITenantManageFragmentView;
import com.h3c.oasis.other.model.tenant_manage.ITenantManageFragmentModel;

public final class CancelApplyCallback
        extends BasePresenter<ITenantManageFragmentView, ITenantManageFragmentModel>.ModelCallback<Object> {
    public CancelApplyCallback(TenantManagePresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Object data) {
        TenantManagePresenter.viewOf(presenter).cancelTenantApplySuccess();
    }

    @Override
    public void requestFailure(int errorCode, String errorMessage) {
        TenantManagePresenter.viewOf(presenter).cancelTenantApplyFailure(errorCode, errorMessage);
    }

    /**
     * The presenter in its concrete type, as the static viewOf accessor needs.
     */
    private TenantManagePresenter presenter;
}
