/*
 * Returns a device-list query result to the edit-report view, together with the boolean given to
 * queryReportDevList. That flag is passed first on both paths: queryReportDevListSuccess(flag,
 * list) or queryReportDevListFailure(flag, code, message).
 */
package fenbevel.editreport;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.report.IEditReportFragmentView;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportDevListBean;
import com.h3c.oasis.other.model.report.IDeliverReportModel;

import java.util.List;

public final class QueryReportDevListCallback extends BasePresenter<IEditReportFragmentView, IDeliverReportModel>.ModelCallback<List<ReportDevListBean>> {
    public final EditReportFragmentPresenter presenter;
    /**
     * Fixed when the callback is built and never sent to the model, so several pending list
     * queries each get their own value back.
     */
    public final boolean flag;

    public QueryReportDevListCallback(EditReportFragmentPresenter presenter, boolean flag) {
        presenter.super();
        this.presenter = presenter;
        this.flag = flag;
    }

    @Override
    public final void requestFailure(int code, String message) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForQueryReportDevListFailure(this.presenter)).queryReportDevListFailure(this.flag, code, message);
    }

    /**
     * The raw List cast checks only the container type; elements are not verified as
     * ReportDevListBean here.
     */
    @Override
    public final void requestSuccess(List<ReportDevListBean> result) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForQueryReportDevListSuccess(this.presenter)).queryReportDevListSuccess(this.flag, (List) result);
    }
}
