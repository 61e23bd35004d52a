/*
 * Reports the result of changing the managed tenant: on success the TenantUserInfoBean produced by
 * the model goes straight to the view, and on failure the error code and message are passed
 * through without change.
 */
package fenbevel.tenant_manage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.tenant_manage.INewMspManageFragmentView;
import com.h3c.oasis.other.domain.response.msp.TenantUserInfoBean;
import com.h3c.oasis.other.model.tenant_manage.INewMspManageFragmentModel;

public final class ChangeTenantCallback
        extends BasePresenter<INewMspManageFragmentView, INewMspManageFragmentModel>.ModelCallback<TenantUserInfoBean> {
    public ChangeTenantCallback(NewMspManagePresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(TenantUserInfoBean data) {
        NewMspManagePresenter.viewOf(presenter).changeMspManageTenantSuccess(data);
    }

    @Override
    public void requestFailure(int errorCode, String errorMessage) {
        NewMspManagePresenter.viewOf(presenter).changeMspManageTenantFailure(errorCode, errorMessage);
    }

    /**
     * Held so that the static NewMspManagePresenter.viewOf can be given the concrete presenter
     * type.
     */
    private NewMspManagePresenter presenter;
}
