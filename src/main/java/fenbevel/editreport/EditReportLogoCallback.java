/*
 * Reports the result of a logo edit to the edit-report view. A failure forwards the code and
 * message. A success passes the String returned by the model, which need not equal the logo string
 * the request was made with.
 */
package fenbevel.editreport;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.report.IEditReportFragmentView;
import com.h3c.oasis.other.model.report.IDeliverReportModel;

public final class EditReportLogoCallback extends BasePresenter<IEditReportFragmentView, IDeliverReportModel>.ModelCallback<String> {
    public final EditReportFragmentPresenter presenter;

    public EditReportLogoCallback(EditReportFragmentPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestFailure(int code, String message) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForEditReportLogoFailure(this.presenter)).editReportLogoFailure(code, message);
    }

    /**
     * A non-String result throws ClassCastException here, before the view is called.
     */
    @Override
    public final void requestSuccess(String result) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForEditReportLogoSuccess(this.presenter)).editReportLogoSuccess(result);
    }
}
