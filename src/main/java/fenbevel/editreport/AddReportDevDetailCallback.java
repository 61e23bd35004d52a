/*
 * Reports the outcome of adding a device detail to the edit-report view. A failure forwards the
 * code and message unchanged. A success calls addReportDevDetailSuccess with no arguments, so the
 * model's result object is ignored.
 */
package fenbevel.editreport;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.report.IEditReportFragmentView;
import com.h3c.oasis.other.model.report.IDeliverReportModel;

public final class AddReportDevDetailCallback extends BasePresenter<IEditReportFragmentView, IDeliverReportModel>.ModelCallback<Object> {
    public final EditReportFragmentPresenter presenter;

    public AddReportDevDetailCallback(EditReportFragmentPresenter presenter) {
        // Java requires this qualified super call before any field is set; it binds the callback
        // to the presenter as its enclosing BasePresenter.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestFailure(int code, String message) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForAddReportDevDetailFailure(this.presenter)).addReportDevDetailFailure(code, message);
    }

    @Override
    public final void requestSuccess(Object result) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForAddReportDevDetailSuccess(this.presenter)).addReportDevDetailSuccess();
    }
}
