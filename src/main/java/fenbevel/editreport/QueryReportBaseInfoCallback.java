/*
 * Returns the report's base information to the edit-report view as a raw List, or forwards the
 * failure code and message. One instance is created for each queryReportBaseInfo call and holds
 * only the presenter.
 */
package fenbevel.editreport;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.report.IEditReportFragmentView;
import com.h3c.oasis.other.model.report.IDeliverReportModel;

import java.util.List;

public final class QueryReportBaseInfoCallback extends BasePresenter<IEditReportFragmentView, IDeliverReportModel>.ModelCallback<List<Object>> {
    public final EditReportFragmentPresenter presenter;

    public QueryReportBaseInfoCallback(EditReportFragmentPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestFailure(int code, String message) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForQueryReportBaseInfoFailure(this.presenter)).queryReportBaseInfoFailure(code, message);
    }

    /**
     * The cast checks only that result is a List. Since the declared element type is Object, the
     * view must know what each entry holds.
     */
    @Override
    public final void requestSuccess(List<Object> result) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForQueryReportBaseInfoSuccess(this.presenter)).queryReportBaseInfoSuccess((List) result);
    }
}
