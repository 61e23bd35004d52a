/*
 * Returns the team show-status read by the model to the edit-report view as an Integer, or
 * forwards the failure code and message unchanged.
 * EditReportFragmentPresenter.queryReportTeamShowStatus creates a new instance for each call.
 */
package fenbevel.editreport;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.report.IEditReportFragmentView;
import com.h3c.oasis.other.model.report.IDeliverReportModel;

public final class QueryReportTeamShowStatusCallback extends BasePresenter<IEditReportFragmentView, IDeliverReportModel>.ModelCallback<Integer> {
    public final EditReportFragmentPresenter presenter;

    public QueryReportTeamShowStatusCallback(EditReportFragmentPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestFailure(int code, String message) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForQueryReportTeamShowStatusFailure(this.presenter)).queryReportTeamShowStatusFailure(code, message);
    }

    /**
     * The cast checks only the type; a result that is not an Integer throws ClassCastException
     * before the view is reached.
     */
    @Override
    public final void requestSuccess(Integer result) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForQueryReportTeamShowStatusSuccess(this.presenter)).queryReportTeamShowStatusSuccess(result);
    }
}
