/*
 * Loads the two problem-report lists, incomplete and complete, for the list screen. Both public
 * methods send their request to the same model method, getReportProblemListInfo, on a
 * ReportProblemListModel created in the constructor. They differ only in the callback, which
 * decides whether the result goes to the view's Incomplete or Complete methods. The presenter does
 * not alter the request, so which set of problems comes back depends entirely on what the caller
 * puts in it.
 */
package fenbevel.msp_report_presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.me.msp_report.IMspReportProblemListFragmentView;
import com.h3c.oasis.other.domain.requset.msp_report.GetReportProblemListInfoRequest;
import com.h3c.oasis.other.domain.response.msp_report.MspReportProblemSimpleInfoBean;
import com.h3c.oasis.other.model.msp_report.IMspReportProblemListFragmentModel;
import com.h3c.oasis.other.presenter.msp_report.IMspReportProblemListFragmentPresenter;
import fenbevel.msp_report.ReportProblemListModel;

import java.util.List;

/**
 * Fragment - 问题汇报
 */
public final class MspReportProblemListPresenter
        extends BasePresenter<IMspReportProblemListFragmentView, IMspReportProblemListFragmentModel>
        implements IMspReportProblemListFragmentPresenter {

    public MspReportProblemListPresenter(IMspReportProblemListFragmentView view) {
        super(view);
        mModel = new ReportProblemListModel();
    }

    @Override
    public void getReportProblemListInfoIncomplete(GetReportProblemListInfoRequest request) {
        // Only the callback type routes the result. A request built for complete items would still
        // be delivered to the incomplete-list view methods if passed here.
        mModel.getReportProblemListInfo(request, new IncompleteListCallback(this));
    }

    private final class IncompleteListCallback extends ModelCallback<List<MspReportProblemSimpleInfoBean>> {

        private final MspReportProblemListPresenter presenter;
        IncompleteListCallback(MspReportProblemListPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(List<MspReportProblemSimpleInfoBean> data) {
            presenter.mView.getReportProblemListInfoIncompleteSuccess(data);
        }

        @Override
        public void requestFailure(int errorCode, String msg) {
            presenter.mView.getReportProblemListInfoIncompleteFailure(errorCode, msg);
        }
    }

    @Override
    public void getReportProblemListInfoComplete(GetReportProblemListInfoRequest request) {
        // Both lists can be requested at the same time. Each call carries its own callback, so
        // replies arriving in either order still land in the right list.
        mModel.getReportProblemListInfo(request, new CompleteListCallback(this));
    }

    private final class CompleteListCallback extends ModelCallback<List<MspReportProblemSimpleInfoBean>> {

        private final MspReportProblemListPresenter presenter;
        CompleteListCallback(MspReportProblemListPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(List<MspReportProblemSimpleInfoBean> data) {
            presenter.mView.getReportProblemListInfoCompleteSuccess(data);
        }

        @Override
        public void requestFailure(int errorCode, String msg) {
            presenter.mView.getReportProblemListInfoCompleteFailure(errorCode, msg);
        }
    }
}
