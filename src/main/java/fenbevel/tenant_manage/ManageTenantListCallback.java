/*
 * Delivers the managed-tenant list, or the error that replaced it, to NewMspManagePresenter's
 * view. The list object from the model is handed on as is, with no copying, filtering or null
 * check, so whatever the model delivers, including an empty list, is exactly what the view sees.
 */
package fenbevel.tenant_manage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.tenant_manage.INewMspManageFragmentView;
import com.h3c.oasis.other.domain.response.msp.AuthorizeTenantBean;
import com.h3c.oasis.other.model.tenant_manage.INewMspManageFragmentModel;

import java.util.List;

public final class ManageTenantListCallback
        extends BasePresenter<INewMspManageFragmentView, INewMspManageFragmentModel>.ModelCallback<List<AuthorizeTenantBean>> {
    public ManageTenantListCallback(NewMspManagePresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(List<AuthorizeTenantBean> data) {
        NewMspManagePresenter.viewOf(presenter).getMspManageTenantListSuccess(data);
    }

    @Override
    public void requestFailure(int errorCode, String errorMessage) {
        NewMspManagePresenter.viewOf(presenter).getMspManageTenantListFailure(errorCode, errorMessage);
    }

    /**
     * Typed reference needed for the static viewOf call.
     */
    private NewMspManagePresenter presenter;
}
