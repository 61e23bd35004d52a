/*
 * Passes the provider list from a first load to the selection view, or the error code and message
 * on failure. The DefaultMspBean list is handed over without inspection, so an empty or null list
 * reaches the view unchanged.
 */
package fenbevel.tenant_manage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.tenant_manage.ISelectMspFragmentView;
import com.h3c.oasis.other.domain.tenant_manage.DefaultMspBean;
import com.h3c.oasis.other.model.tenant_manage.ISelectMspFragmentModel;

import java.util.List;

public final class ProviderListCallback
        extends BasePresenter<ISelectMspFragmentView, ISelectMspFragmentModel>.ModelCallback<List<DefaultMspBean>> {
    public ProviderListCallback(SelectMspPresenter presenter) {
        // Binds the inner callback to the presenter.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(List<DefaultMspBean> data) {
        SelectMspPresenter.viewOf(presenter).getMspProviderListSuccess(data);
    }

    @Override
    public void requestFailure(int errorCode, String errorMessage) {
        SelectMspPresenter.viewOf(presenter).getMspProviderListFailure(errorCode, errorMessage);
    }

    private SelectMspPresenter presenter;
}
