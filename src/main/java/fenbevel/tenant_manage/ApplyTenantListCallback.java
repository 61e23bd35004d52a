/*
 * Handles the tenant apply list for the MSP management screen. It has the same shape as
 * ManageTenantListCallback but calls the view's apply-list methods, so the two lists never share a
 * success or failure handler.
 */
package fenbevel.tenant_manage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.tenant_manage.INewMspManageFragmentView;
import com.h3c.oasis.other.domain.response.msp.AuthorizeTenantBean;
import com.h3c.oasis.other.model.tenant_manage.INewMspManageFragmentModel;

import java.util.List;

public final class ApplyTenantListCallback
        extends BasePresenter<INewMspManageFragmentView, INewMspManageFragmentModel>.ModelCallback<List<AuthorizeTenantBean>> {
    public ApplyTenantListCallback(NewMspManagePresenter presenter) {
        // Qualified superclass constructor call, because the inner ModelCallback needs the
        // presenter as its outer instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(List<AuthorizeTenantBean> data) {
        NewMspManagePresenter.viewOf(presenter).getMspApplyTenantListSuccess(data);
    }

    @Override
    public void requestFailure(int errorCode, String errorMessage) {
        NewMspManagePresenter.viewOf(presenter).getMspApplyTenantListFailure(errorCode, errorMessage);
    }

    private NewMspManagePresenter presenter;
}
