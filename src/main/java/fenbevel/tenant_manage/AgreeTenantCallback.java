/*
 * Ends a request started by NewMspManagePresenter.agreeTenantAuthorize. The model's success
 * payload is typed Object and ignored, so the view only learns that the call succeeded, or
 * receives the error code and message.
 */
package fenbevel.tenant_manage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.tenant_manage.INewMspManageFragmentView;
import com.h3c.oasis.other.model.tenant_manage.INewMspManageFragmentModel;

public final class AgreeTenantCallback
        extends BasePresenter<INewMspManageFragmentView, INewMspManageFragmentModel>.ModelCallback<Object> {
    public AgreeTenantCallback(NewMspManagePresenter presenter) {
        // Makes the presenter the enclosing instance of this inner callback.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Object data) {
        NewMspManagePresenter.viewOf(presenter).agreeTenantAuthorizeSuccess();
    }

    @Override
    public void requestFailure(int errorCode, String errorMessage) {
        NewMspManagePresenter.viewOf(presenter).agreeTenantAuthorizeFailure(errorCode, errorMessage);
    }

    private NewMspManagePresenter presenter;
}
