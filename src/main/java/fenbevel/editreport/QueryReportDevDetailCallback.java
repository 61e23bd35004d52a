/*
 * Returns a device-detail query result to the edit-report view, together with the boolean the
 * caller gave queryReportDevDetail. Both paths pass that flag first: success as
 * queryReportDevDetailSuccess(flag, list), and failure as queryReportDevDetailFailure(flag, code,
 * message).
 */
package fenbevel.editreport;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.report.IEditReportFragmentView;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportDevDetailBean;
import com.h3c.oasis.other.model.report.IDeliverReportModel;

import java.util.List;

public final class QueryReportDevDetailCallback extends BasePresenter<IEditReportFragmentView, IDeliverReportModel>.ModelCallback<List<ReportDevDetailBean>> {
    public final EditReportFragmentPresenter presenter;
    /**
     * Fixed at construction and never sent to the model, so each pending query keeps its own
     * value.
     */
    public final boolean flag;

    public QueryReportDevDetailCallback(EditReportFragmentPresenter presenter, boolean flag) {
        presenter.super();
        this.presenter = presenter;
        this.flag = flag;
    }

    @Override
    public final void requestFailure(int code, String message) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForQueryReportDevDetailFailure(this.presenter)).queryReportDevDetailFailure(this.flag, code, message);
    }

    /**
     * The raw List cast only checks that result is a List; element types are not verified here.
     */
    @Override
    public final void requestSuccess(List<ReportDevDetailBean> result) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForQueryReportDevDetailSuccess(this.presenter)).queryReportDevDetailSuccess(this.flag, (List) result);
    }
}
