/*
 * Loads the MSP provider list for the selection screen from an MspListModel built in the
 * constructor. getMspProviderList and refreshMspProviderList make the same model call, and only
 * the callback differs. The callback decides whether the view's first-load or refresh methods
 * receive the list or the error, so a refresh result never lands in the first-load handler.
 */
package fenbevel.tenant_manage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.tenant_manage.ISelectMspFragmentView;
import com.h3c.oasis.other.model.tenant_manage.ISelectMspFragmentModel;
import com.h3c.oasis.other.presenter.tenant_manage.ISelectMspFragmentPresenter;

import fenbevel.msp.MspListModel;

public final class SelectMspPresenter
        extends BasePresenter<ISelectMspFragmentView, ISelectMspFragmentModel>
        implements ISelectMspFragmentPresenter {
    public SelectMspPresenter(ISelectMspFragmentView view) {
        super(view);
        mModel = new MspListModel();
    }

    // Lets the callbacks reach the protected view.
    static ISelectMspFragmentView viewOf(SelectMspPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public final void getMspProviderList() {
        mModel.getMspProviderList(new ProviderListCallback(this));
    }

    @Override
    public final void refreshMspProviderList() {
        mModel.getMspProviderList(new RefreshProviderListCallback(this));
    }
}
