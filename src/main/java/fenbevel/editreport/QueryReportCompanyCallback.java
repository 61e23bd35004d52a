/*
 * Gives the edit-report view the company data the model loads, cast to ReportCompanyBean, or
 * forwards the failure code and message. EditReportFragmentPresenter.queryReportCompany creates
 * one instance per call, holding only the presenter.
 */
package fenbevel.editreport;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.report.IEditReportFragmentView;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportCompanyBean;
import com.h3c.oasis.other.model.report.IDeliverReportModel;

public final class QueryReportCompanyCallback extends BasePresenter<IEditReportFragmentView, IDeliverReportModel>.ModelCallback<ReportCompanyBean> {
    public final EditReportFragmentPresenter presenter;

    public QueryReportCompanyCallback(EditReportFragmentPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestFailure(int code, String message) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForQueryReportCompanyFailure(this.presenter)).queryReportCompanyFailure(code, message);
    }

    /**
     * The cast throws ClassCastException for any other type; a null result reaches
     * queryReportCompanySuccess as null.
     */
    @Override
    public final void requestSuccess(ReportCompanyBean result) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForQueryReportCompanySuccess(this.presenter)).queryReportCompanySuccess(result);
    }
}
