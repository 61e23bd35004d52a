/*
 * Returns a member query result to the edit-report view, together with the boolean given to
 * queryReportMember. The flag is passed first on both paths: queryReportMemberSuccess(flag, list)
 * or queryReportMemberFailure(flag, code, message).
 */
package fenbevel.editreport;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.report.IEditReportFragmentView;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportMemberBean;
import com.h3c.oasis.other.model.report.IDeliverReportModel;

import java.util.List;

public final class QueryReportMemberCallback extends BasePresenter<IEditReportFragmentView, IDeliverReportModel>.ModelCallback<List<ReportMemberBean>> {
    public final EditReportFragmentPresenter presenter;
    /**
     * Set once at construction and never sent to the model, so each pending member query returns
     * its own value.
     */
    public final boolean flag;

    public QueryReportMemberCallback(EditReportFragmentPresenter presenter, boolean flag) {
        presenter.super();
        this.presenter = presenter;
        this.flag = flag;
    }

    @Override
    public final void requestFailure(int code, String message) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForQueryReportMemberFailure(this.presenter)).queryReportMemberFailure(this.flag, code, message);
    }

    /**
     * The raw List cast does not check elements; they are only treated as ReportMemberBean once
     * the view reads them.
     */
    @Override
    public final void requestSuccess(List<ReportMemberBean> result) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForQueryReportMemberSuccess(this.presenter)).queryReportMemberSuccess(this.flag, (List) result);
    }
}
