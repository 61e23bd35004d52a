/*
 * Ends a refuse request, which carries the refuse reason and user group id to the model, and tells
 * the MSP management view the outcome. Any success payload is dropped, while a failure passes its
 * code and message through.
 */
package fenbevel.tenant_manage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.tenant_manage.INewMspManageFragmentView;
import com.h3c.oasis.other.model.tenant_manage.INewMspManageFragmentModel;

public final class RefuseTenantCallback
        extends BasePresenter<INewMspManageFragmentView, INewMspManageFragmentModel>.ModelCallback<Object> {
    public RefuseTenantCallback(NewMspManagePresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Object data) {
        NewMspManagePresenter.viewOf(presenter).refuseTenantAuthorizeSuccess();
    }

    @Override
    public void requestFailure(int errorCode, String errorMessage) {
        NewMspManagePresenter.viewOf(presenter).refuseTenantAuthorizeFailure(errorCode, errorMessage);
    }

    /**
     * Concrete presenter reference for the static viewOf accessor.
     */
    private NewMspManagePresenter presenter;
}
