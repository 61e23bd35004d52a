/*
 * Reports the result of a company edit to the edit-report view. A failure forwards the code and
 * message. A success passes the model's result as a ReqEditReportCompany, the same type used for
 * the request. The flag given to editReportCompany goes to the model and is not held here.
 */
package fenbevel.editreport;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.report.IEditReportFragmentView;
import com.h3c.oasis.other.activity.fragment.report.request.ReqEditReportCompany;
import com.h3c.oasis.other.model.report.IDeliverReportModel;

public final class EditReportCompanyCallback extends BasePresenter<IEditReportFragmentView, IDeliverReportModel>.ModelCallback<ReqEditReportCompany> {
    public final EditReportFragmentPresenter presenter;

    public EditReportCompanyCallback(EditReportFragmentPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestFailure(int code, String message) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForEditReportCompanyFailure(this.presenter)).editReportCompanyFailure(code, message);
    }

    /**
     * Whatever the model returns must be a ReqEditReportCompany or null; any other type throws
     * ClassCastException before the view is reached.
     */
    @Override
    public final void requestSuccess(ReqEditReportCompany result) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForEditReportCompanySuccess(this.presenter)).editReportCompanySuccess(result);
    }
}
