/*
 * Reports whether adding a member succeeded. A failure forwards the code and message. A success
 * calls addReportMemberSuccess with no arguments and ignores the model's result, so nothing about
 * the new member comes back this way.
 */
package fenbevel.editreport;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.report.IEditReportFragmentView;
import com.h3c.oasis.other.model.report.IDeliverReportModel;

public final class AddReportMemberCallback extends BasePresenter<IEditReportFragmentView, IDeliverReportModel>.ModelCallback<Object> {
    public final EditReportFragmentPresenter presenter;

    public AddReportMemberCallback(EditReportFragmentPresenter presenter) {
        // This qualified super call binds the callback to the presenter as its enclosing
        // BasePresenter and must precede the field assignment.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestFailure(int code, String message) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForAddReportMemberFailure(this.presenter)).addReportMemberFailure(code, message);
    }

    @Override
    public final void requestSuccess(Object result) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForAddReportMemberSuccess(this.presenter)).addReportMemberSuccess();
    }
}
