/*
 * Reports whether a base-info edit succeeded. A failure forwards the code and message unchanged. A
 * success calls editReportBaseInfoSuccess with no arguments, discarding the model's result, so the
 * edited values never come back through this path.
 */
package fenbevel.editreport;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.report.IEditReportFragmentView;
import com.h3c.oasis.other.model.report.IDeliverReportModel;

public final class EditReportBaseInfoCallback extends BasePresenter<IEditReportFragmentView, IDeliverReportModel>.ModelCallback<Object> {
    public final EditReportFragmentPresenter presenter;

    public EditReportBaseInfoCallback(EditReportFragmentPresenter presenter) {
        // Java requires this qualified super call first; it supplies the presenter as the
        // enclosing instance of ModelCallback.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestFailure(int code, String message) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForEditReportBaseInfoFailure(this.presenter)).editReportBaseInfoFailure(code, message);
    }

    @Override
    public final void requestSuccess(Object result) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForEditReportBaseInfoSuccess(this.presenter)).editReportBaseInfoSuccess();
    }
}
