/*
 * Reports the outcome of a member delete to the edit-report view. A failure forwards the code and
 * message. A success passes the member id saved at construction rather than anything from the
 * model, so the view always gets the same id that deleteReportMember was called with.
 */
package fenbevel.editreport;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.report.IEditReportFragmentView;
import com.h3c.oasis.other.model.report.IDeliverReportModel;

public final class DeleteReportMemberCallback extends BasePresenter<IEditReportFragmentView, IDeliverReportModel>.ModelCallback<Object> {
    public final EditReportFragmentPresenter presenter;
    /**
     * Copied from the request because requestSuccess ignores the model's result. For example,
     * deleting member 42 yields deleteReportMemberSuccess(42).
     */
    public final long memberId;

    public DeleteReportMemberCallback(EditReportFragmentPresenter presenter, long memberId) {
        presenter.super();
        this.presenter = presenter;
        this.memberId = memberId;
    }

    @Override
    public final void requestFailure(int code, String message) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForDeleteReportMemberFailure(this.presenter)).deleteReportMemberFailure(code, message);
    }

    @Override
    public final void requestSuccess(Object result) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForDeleteReportMemberSuccess(this.presenter)).deleteReportMemberSuccess(this.memberId);
    }
}
