/*
 * Relays the outcome of an add-device-list request from the model to the edit-report view. A
 * failure forwards the code and message unchanged. A success calls addReportDevListSuccess with no
 * arguments, dropping whatever result the model supplied.
 */
package fenbevel.editreport;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.report.IEditReportFragmentView;
import com.h3c.oasis.other.model.report.IDeliverReportModel;

public final class AddReportDevListCallback extends BasePresenter<IEditReportFragmentView, IDeliverReportModel>.ModelCallback<Object> {
    public final EditReportFragmentPresenter presenter;

    public AddReportDevListCallback(EditReportFragmentPresenter presenter) {
        // The qualified super call must come first; it gives this inner ModelCallback the
        // presenter as its enclosing BasePresenter instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestFailure(int code, String message) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForAddReportDevListFailure(this.presenter)).addReportDevListFailure(code, message);
    }

    @Override
    public final void requestSuccess(Object result) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForAddReportDevListSuccess(this.presenter)).addReportDevListSuccess();
    }
}
