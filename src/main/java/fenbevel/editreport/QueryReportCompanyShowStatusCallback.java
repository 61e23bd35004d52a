/*
 * Delivers the company show-status from the model to the edit-report view as an Integer, or
 * forwards the failure code and message. It mirrors the team show-status query callback, differing
 * only in the view methods it calls. The presenter builds a new instance per query.
 */
package fenbevel.editreport;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.report.IEditReportFragmentView;
import com.h3c.oasis.other.model.report.IDeliverReportModel;

public final class QueryReportCompanyShowStatusCallback extends BasePresenter<IEditReportFragmentView, IDeliverReportModel>.ModelCallback<Integer> {
    public final EditReportFragmentPresenter presenter;

    public QueryReportCompanyShowStatusCallback(EditReportFragmentPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestFailure(int code, String message) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForQueryReportCompanyShowStatusFailure(this.presenter)).queryReportCompanyShowStatusFailure(code, message);
    }

    /**
     * A non-Integer result throws ClassCastException here; null is passed on unchanged.
     */
    @Override
    public final void requestSuccess(Integer result) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForQueryReportCompanyShowStatusSuccess(this.presenter)).queryReportCompanyShowStatusSuccess(result);
    }
}
