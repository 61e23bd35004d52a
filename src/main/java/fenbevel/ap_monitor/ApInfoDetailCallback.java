/*
 * Forwards the AP detail data for the list page from the model to the list view. On success it
 * passes the data object, and on failure the error number and message, both unchanged and
 * unchecked.
 */
package fenbevel.ap_monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ap_monitor.IApListFragmentView;
import com.h3c.oasis.other.domain.response.ap_monitor.ApListInfoDetailBeanData;
import com.h3c.oasis.other.model.ap_monitor.IApListFragmentModel;

final class ApInfoDetailCallback extends BasePresenter<IApListFragmentView, IApListFragmentModel>.ModelCallback<ApListInfoDetailBeanData> {

    private final ApListPresenter presenter;

    ApInfoDetailCallback(ApListPresenter apListPresenter) {
        // The qualified super() call makes the given presenter this inner callback's enclosing
        // instance; the field keeps the presenter so viewOf can reach the view.
        apListPresenter.super();
        this.presenter = apListPresenter;
    }

    @Override
    public void requestSuccess(ApListInfoDetailBeanData apListInfoDetailBeanData) {
        ApListPresenter.viewOf(presenter).getApInfoDetailSuccess(apListInfoDetailBeanData);
    }

    @Override
    public void requestFailure(int errorNo, String errorMsg) {
        ApListPresenter.viewOf(presenter).getApInfoDetailFailure(errorNo, errorMsg);
    }
}
