/*
 * Reports whether a company show-status change succeeded. A failure forwards the code and message.
 * A success calls modifyReportCompanyShowStatusSuccess with no arguments, since the requested
 * status is not stored in this callback and the model's result is dropped.
 */
package fenbevel.editreport;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.report.IEditReportFragmentView;
import com.h3c.oasis.other.model.report.IDeliverReportModel;

public final class ModifyReportCompanyShowStatusCallback extends BasePresenter<IEditReportFragmentView, IDeliverReportModel>.ModelCallback<Object> {
    public final EditReportFragmentPresenter presenter;

    public ModifyReportCompanyShowStatusCallback(EditReportFragmentPresenter presenter) {
        // The presenter becomes the enclosing BasePresenter instance through this qualified super
        // call, which must come first.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestFailure(int code, String message) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForModifyReportCompanyShowStatusFailure(this.presenter)).modifyReportCompanyShowStatusFailure(code, message);
    }

    @Override
    public final void requestSuccess(Object result) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForModifyReportCompanyShowStatusSuccess(this.presenter)).modifyReportCompanyShowStatusSuccess();
    }
}
