/*
 * Forwards the outcome of a single-AP query from the model to the detail view. On success it
 * passes the data object, and on failure the error number and message, both unchanged and
 * unchecked.
 */
package fenbevel.ap_monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ap_monitor.IApInfoDetailFragmentView;
import com.h3c.oasis.other.domain.response.ap_monitor.SingleApInfoBeanData;
import com.h3c.oasis.other.model.ap_monitor.IApInfoDetailFragmentModel;

final class SingleApInfoCallback extends BasePresenter<IApInfoDetailFragmentView, IApInfoDetailFragmentModel>.ModelCallback<SingleApInfoBeanData> {

    private final ApInfoDetailPresenter presenter;

    SingleApInfoCallback(ApInfoDetailPresenter apInfoDetailPresenter) {
        // The qualified super() call binds this inner ModelCallback to the given presenter as its
        // enclosing instance, which Java requires when an inner class is extended outside its
        // outer class; the field keeps the presenter for viewOf.
        apInfoDetailPresenter.super();
        this.presenter = apInfoDetailPresenter;
    }

    @Override
    public void requestSuccess(SingleApInfoBeanData singleApInfoBeanData) {
        ApInfoDetailPresenter.viewOf(presenter).getSingleApInfoSuccess(singleApInfoBeanData);
    }

    @Override
    public void requestFailure(int errorNo, String errorMsg) {
        ApInfoDetailPresenter.viewOf(presenter).getSingleApInfoFailure(errorNo, errorMsg);
    }
}
