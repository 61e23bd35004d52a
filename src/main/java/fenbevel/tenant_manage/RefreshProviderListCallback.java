/*
 * Counterpart of ProviderListCallback for refreshMspProviderList. The same list type arrives from
 * the same model call, but results go to the view's refresh success and failure methods, so the
 * view can tell a refresh result from a first-load one.
 */
package fenbevel.tenant_manage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.tenant_manage.ISelectMspFragmentView;
import com.h3c.oasis.other.domain.tenant_manage.DefaultMspBean;
import com.h3c.oasis.other.model.tenant_manage.ISelectMspFragmentModel;

import java.util.List;

public final class RefreshProviderListCallback
        extends BasePresenter<ISelectMspFragmentView, ISelectMspFragmentModel>.ModelCallback<List<DefaultMspBean>> {
    public RefreshProviderListCallback(SelectMspPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(List<DefaultMspBean> data) {
        SelectMspPresenter.viewOf(presenter).refreshMspProviderListSuccess(data);
    }

    @Override
    public void requestFailure(int errorCode, String errorMessage) {
        SelectMspPresenter.viewOf(presenter).refreshMspProviderListFailure(errorCode, errorMessage);
    }

    /**
     * Concrete type kept for the static viewOf accessor.
     */
    private SelectMspPresenter presenter;
}
