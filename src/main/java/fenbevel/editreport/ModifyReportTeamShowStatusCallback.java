/*
 * Reports whether a team show-status change succeeded. A failure forwards the code and message. A
 * success calls modifyReportTeamShowStatusSuccess with no value, and the status given to
 * modifyReportTeamShowStatus is not kept here, so the view must remember what it asked for.
 */
package fenbevel.editreport;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.report.IEditReportFragmentView;
import com.h3c.oasis.other.model.report.IDeliverReportModel;

public final class ModifyReportTeamShowStatusCallback extends BasePresenter<IEditReportFragmentView, IDeliverReportModel>.ModelCallback<Object> {
    public final EditReportFragmentPresenter presenter;

    public ModifyReportTeamShowStatusCallback(EditReportFragmentPresenter presenter) {
        // The enclosing-instance super call must precede the field assignment, as Java requires
        // for this inner ModelCallback.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestFailure(int code, String message) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForModifyReportTeamShowStatusFailure(this.presenter)).modifyReportTeamShowStatusFailure(code, message);
    }

    @Override
    public final void requestSuccess(Object result) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForModifyReportTeamShowStatusSuccess(this.presenter)).modifyReportTeamShowStatusSuccess();
    }
}
