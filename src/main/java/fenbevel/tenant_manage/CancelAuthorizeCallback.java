/*
 * Reports the result of a cancel-authorize request to the tenant management view. Success calls
 * the view with no data and discards the model's Object payload, and failure forwards the error
 * code and message.
 */
package fenbevel.tenant_manage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.tenant_manage.ITenantManageFragmentView;
import com.h3c.oasis.other.model.tenant_manage.ITenantManageFragmentModel;

public final class CancelAuthorizeCallback
        extends BasePresenter<ITenantManageFragmentView, ITenantManageFragmentModel>.ModelCallback<Object> {
    public CancelAuthorizeCallback(TenantManagePresenter presenter) {
        // Outer-instance binding for the inner ModelCallback class.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Object data) {
        TenantManagePresenter.viewOf(presenter).cancelTenantAuthorizeSuccess();
    }

    @Override
    public void requestFailure(int errorCode, String errorMessage) {
        TenantManagePresenter.viewOf(presenter).cancelTenantAuthorizeFailure(errorCode, errorMessage);
    }

    private TenantManagePresenter presenter;
}
